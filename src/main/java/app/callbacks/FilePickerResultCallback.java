package app.callbacks;

import net.zenratix.vax.activity.FilePickerActivity;

import io.reactivex.rxjava3.functions.Consumer;
import app.support.DownloadStatusListener;

/**
 * Forwards a permission result and a status value to the held activity.
 */
public final class FilePickerResultCallback implements DownloadStatusListener, Consumer<Object> {
    public final FilePickerActivity activity;

    // The int argument is accepted but not used
    public FilePickerResultCallback(FilePickerActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void accept(Object value) {
        // The value must be a Boolean, or this cast throws ClassCastException.
        if ((Boolean) value) {
            this.activity.refresh(true);
        }
    }

    @Override
    public void onStatus(Object value) {
        this.activity.onPermissionRequested(value);
    }
}
