package transfer;

/**
 * Per-task retry slot of TransferTask; nothing reads it.
 */
public class RetryPolicy {
}
