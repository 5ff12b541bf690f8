package status;

/**
 * Payment statuses as ints: 0 unpaid, 1 paying, 2 paid, 3 failed. The server's pay/getStatus
 * answers the same codes.
 */
public class TaskStatusUtils {

    public static int[] net$zenratix$vax$constant$PayStatusEnum$s$values() {
        return new int[]{0, 1, 2, 3};
    }

    public static int getStatusCode(int status) {
        return status;
    }
}
