/*
 * Builds MaterialDialog prompts through static helpers: a confirm dialog, a progress dialog that
 * can be cancelled, and a tip dialog. The tip dialog is kept in a static field so closeTip can
 * cancel it later. The listener gets onStatus(null) when the positive path runs through
 * onPositiveClick and when the progress dialog is cancelled, so it only learns that the event
 * happened, not which dialog or button caused it.
 */
package net.zenratix.vax.dialog;

import android.app.Activity;
import android.content.Context;

import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import app.support.DownloadStatusListener;

import net.zenratix.vax.R;

import app.listeners.GridItemClickListener;

public class DialogHelper {
    /**
     * Set by tip and replaced on each call, so closeTip can only cancel the most recent tip; null
     * until tip has run once.
     */
    private static MaterialDialog tipDialog;

    public static void confirm(Activity activity, String content, String positiveText, DownloadStatusListener listener) {
        new MaterialDialog.Builder(activity)
                .iconRes(R.drawable.icon_tip)
                .limitIconToDefaultSize()
                .title("提示")
                .content(content)
                .negativeText("取消")
                .positiveText(positiveText)
                .onPositive(new GridItemClickListener(listener))
                .show();
    }

    private static void confirmPositive(DownloadStatusListener listener, MaterialDialog dialog, DialogAction which) {
        listener.onStatus(null);
    }

    /**
     * Public entry point for positive-button clicks; it passes null to onStatus, so the dialog and
     * action are not forwarded to the listener.
     */
    public static void onPositiveClick(DownloadStatusListener listener, MaterialDialog dialog, DialogAction which) {
        DialogHelper.confirmPositive(listener, dialog, which);
    }

    public static MaterialDialog processing(Context context, String notice, DownloadStatusListener listener) {
        return new MaterialDialog.Builder(context)
                .iconRes(R.drawable.icon_tip)
                .limitIconToDefaultSize()
                .title("提示")
                .content(notice)
                .contentGravity(GravityEnum.CENTER)
                .progress(true, 0)
                .canceledOnTouchOutside(false)
                .progressIndeterminateStyle(false)
                .negativeText("取消")
                .cancelListener(dialog -> {
                    // A null listener is allowed, and cancelling then only closes the dialog.
                    if (listener != null) {
                        listener.onStatus(null);
                    }
                })
                .show();
    }

    public static void tip(Activity activity, String content, boolean canceledOnTouchOutside) {
        if (activity == null) {
            return;
        }
        // Posting to the UI thread lets tip be called from any thread. tipDialog is set only when
        // the post runs, so a closeTip call before then still sees the previous dialog.
        activity.runOnUiThread(() -> {
            DialogHelper.tipDialog = new MaterialDialog.Builder(activity)
                    .iconRes(R.drawable.icon_tip)
                    .limitIconToDefaultSize()
                    .title("提示")
                    .content(content)
                    .contentGravity(GravityEnum.CENTER)
                    .canceledOnTouchOutside(canceledOnTouchOutside)
                    .progressIndeterminateStyle(false)
                    .show();
        });
    }

    public static void closeTip() {
        // The isCancelled check keeps an already cancelled tip from being cancelled again.
        if (DialogHelper.tipDialog != null && !DialogHelper.tipDialog.isCancelled()) {
            DialogHelper.tipDialog.cancel();
        }
    }

}
