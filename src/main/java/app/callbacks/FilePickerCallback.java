package app.callbacks;

import net.zenratix.vax.activity.FilePickerActivity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Forwards a refresh request and a storage permission result to the held activity.
 */
public final class FilePickerCallback implements Consumer<Object>, OnRefreshListener {
    public final FilePickerActivity activity;

    // The int argument is accepted but not used
    public FilePickerCallback(FilePickerActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.activity.onRefreshRequest(refreshLayout);
    }

    @Override
    public void accept(Object value) {
        // The value must be a Boolean, or this cast throws ClassCastException.
        if ((Boolean) value) {
            this.activity.refresh(true);
        }
    }
}
