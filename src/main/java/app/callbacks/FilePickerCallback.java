package app.callbacks;

import net.zenratix.vax.activity.FilePickerActivity;

import functions.Consumer;
import listener.ItemListener;
import widget.Callback;

/**
 * Forwards a refresh request and a storage permission result to static handlers on the held
 * activity.
 */
public final class FilePickerCallback implements Consumer, ItemListener {
    public final FilePickerActivity activity;

    // The int argument is accepted but not used
    public FilePickerCallback(FilePickerActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onRefreshRequest(Callback callback) {
        FilePickerActivity.onRefreshRequest(this.activity, callback);
    }

    @Override
    public void accept(Object value) {
        // The value must be a Boolean, or this cast throws ClassCastException.
        FilePickerActivity.onStoragePermissionGranted(this.activity, (Boolean) value);
    }
}
