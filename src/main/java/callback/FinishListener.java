package callback;

/**
 * Listener slot of transfer.TransferTask; nothing calls it.
 */
public interface FinishListener {
}
