/*
 * Shares its simple name with app.listeners.GridItemClickListener, but it is a different type with
 * a different role, so imports must pick the right one.
 */
package listeners;

import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import app.support.DownloadStatusListener;
import net.zenratix.vax.fragment.DownloadFragment;

/**
 * Hands a link download's status, with its processing dialog, to DownloadFragment.
 */
public final class GridItemClickListener implements DownloadStatusListener {
    /**
     * Captured at construction so each status update acts on the same dialog.
     */
    public final MaterialDialog dialog;

    public GridItemClickListener(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStatus(Object status) {
        DownloadFragment.onDownloadStatus(this.dialog, status);
    }
}
