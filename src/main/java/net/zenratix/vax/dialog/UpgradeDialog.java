/*
 * Prompts for an app upgrade, then downloads the new APK from the configured version URL to a
 * fixed path and installs it. doUpgrade closes the prompt, shows a spinning progress dialog that a
 * touch outside cannot close, and starts DownloadHelper with a CallbackAction holding both
 * dialogs. onDownloadResult then reads the result as a DownloadManager status and either installs
 * the APK or shows a failure toast. The consult button uses ConsultClickListener.INSTANCE, and
 * onConsultClick opens WeChat customer service.
 */
package net.zenratix.vax.dialog;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.callbacks.UpgradeClickRouter;

import app.pay.CallbackAction;

import app.support.CustomerServiceLauncher;
import app.support.DownloadHelper;

import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import api.AppConfigCache;

import net.zenratix.vax.R;
import net.zenratix.vax.util.AppUtils;
import net.zenratix.vax.util.ToastUtils;

import app.listeners.ConsultClickListener;

import storage.CipherUtils;

public class UpgradeDialog extends Dialog {

    public final static String FILE_NAME = "app-release.apk";
    /**
     * Computed once when the class loads; the same path is used as the download target and as the
     * APK to install.
     */
    public final static String FILE_PATH = CipherUtils.getDirectory() + "/" + FILE_NAME;

    public UpgradeDialog(Context context) {
        super(context, R.style.Dialog);
    }

    private void initView() {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_upgrade, null);
        this.setContentView(view);
        view.findViewById(R.id.upgrade).setOnClickListener(new UpgradeClickRouter(this));
        view.findViewById(R.id.consult).setOnClickListener(ConsultClickListener.INSTANCE);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Resources resources = this.getContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Only the width is set, to 80% of the screen, for example 864 pixels on a 1080-pixel-wide
        // screen.
        lp.width = (int) (dm.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    private void doUpgrade() {
        // The prompt closes first, then a spinning progress dialog shows while the download runs.
        this.dismiss();
        MaterialDialog dialog = new MaterialDialog.Builder(this.getContext())
                .iconRes(R.drawable.icon_tip)
                .limitIconToDefaultSize()
                .backgroundColor(Color.WHITE)
                .title("提示")
                .content("正在升级处理中，请等待...")
                .progress(true, 0)
                .canceledOnTouchOutside(false)
                .progressIndeterminateStyle(false).show();
        // The version URL comes from the cached app config; the result is delivered later through
        // the CallbackAction.
        DownloadHelper.startDownload(AppConfigCache.instance.getConfig().getVersionUrl(), FILE_PATH, new CallbackAction(this, dialog));
    }

    public static void onConsultClick(View v) {
        CustomerServiceLauncher.openWeChatCustomerService();
    }

    private void handleDownloadResult(MaterialDialog dialog, Object result) {
        // The result must be an Integer status; a null result throws on unboxing.
        int downloadResult = (Integer) result;
        // 8：下载完成，安装新版本；16：下载失败
        if (downloadResult == DownloadManager.STATUS_SUCCESSFUL) {
            // If the user already cancelled the progress dialog, for example with Back, the
            // finished download is not installed.
            if (dialog.isCancelled()) {
                return;
            }
            dialog.cancel();
            AppUtils.installApk(this.getContext(), FILE_PATH);
            return;
        }
        // Statuses other than success and failure, such as pending or running, are ignored and the
        // progress dialog stays open.
        if (downloadResult == DownloadManager.STATUS_FAILED) {
            dialog.cancel();
            ToastUtils.toast("下载新版本失败");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initView();
    }

    /**
     * Static entry point that forwards the upgrade click to doUpgrade.
     */
    public static void bindUpgradeClick(UpgradeDialog dialog, View view) {
        dialog.doUpgrade();
    }

    /**
     * Static entry point for the download callback; it passes the progress dialog and the raw
     * result to handleDownloadResult.
     */
    public static void onDownloadResult(UpgradeDialog dialog, MaterialDialog materialDialog, Object result) {
        dialog.handleDownloadResult(materialDialog, result);
    }
}
