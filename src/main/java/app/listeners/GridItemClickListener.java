/*
 * Adapts the dialog library's single-button callback to DialogHelper.onPositiveClick, carrying the
 * caller's listener along.
 */
package app.listeners;

import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import app.support.DownloadStatusListener;
import net.zenratix.vax.dialog.DialogHelper;

/**
 * Positive button of DialogHelper.confirm: passes the click on to the caller's listener.
 */
public final class GridItemClickListener implements MaterialDialog.SingleButtonCallback {
    /**
     * Set once at construction and handed on with every click.
     */
    public final DownloadStatusListener listener;

    public GridItemClickListener(DownloadStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // The dialog and the pressed action pass through unchanged.
        DialogHelper.onPositiveClick(this.listener, dialog, which);
    }
}
