/*
 * Takes pasted text containing a video link and saves the video into the CipherUtils directory
 * through DownloadHelper. A link ending in .mp4 is downloaded at once; any other link opens in an
 * embedded AgentWeb view. After each page finishes loading, DOWNLOAD_JS is injected to pass the
 * first video element's src to the Java object registered as "android". doDownload is static and
 * reaches the fragment through the instance field set in onCreate; it shows a processing dialog
 * that onDownloadStatus closes when the download ends. Read storage permission is checked before
 * any link is handled.
 */
package net.zenratix.vax.fragment;

import android.Manifest;
import android.app.DownloadManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.JsInterfaceHolder;
import com.just.agentweb.WebViewClient;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import permissions.RxPermissions;

import java.util.Objects;

import text.StringUtils;

import media.PermissionGroup;

import listeners.GridItemClickListener;

import functions.RxDefaults;

import app.callbacks.ActionClickRouter;
import app.callbacks.ErrorConsumer;
import app.callbacks.ItemCallbackRouter;

import app.support.WebBridge;
import app.support.DownloadHelper;
import app.support.DownloadRemover;
import app.support.FragmentStack;

import app.databinding.EditContentBinding;

import net.zenratix.vax.R;
import net.zenratix.vax.dialog.DialogHelper;
import net.zenratix.vax.util.AppUtils;
import net.zenratix.vax.util.LogUtils;
import net.zenratix.vax.util.ToastUtils;
import net.zenratix.vax.util.UUIDUtils;

import storage.CipherUtils;

public class DownloadFragment extends BaseFragment<EditContentBinding> {

    /**
     * Waits 2500 ms for the page to set up its player, then sends the src of the first video
     * element on the page.
     */
    private static final String DOWNLOAD_JS = "javascript:setTimeout(() => {window.android.download(document.getElementsByTagName('video')[0].src)}, 2500)";

    private static long downloadTime;
    /**
     * Set in onCreate; doDownload uses it for the dialog's context, so it must not be called
     * before a DownloadFragment has been created.
     */
    private static DownloadFragment instance;
    private AgentWeb agentWeb;
    private RxPermissions rxPermissions;
    /**
     * Time of the last accepted submit, used for a 9-second throttle separate from downloadTime.
     */
    private long submitTime;

    public static void doDownload(String url) {
        LogUtils.info(DownloadFragment.class, "download >>> " + url);
        if (StringUtils.isEmpty(url)) {
            ToastUtils.toast("不支持该链接");
            return;
        }
        // Calls within 9000 ms of the last accepted one are dropped: after one at t=0, a call at
        // t=5000 is ignored and one at t=9001 goes through.
        if (downloadTime + 9000 > System.currentTimeMillis()) {
            return;
        }
        downloadTime = System.currentTimeMillis();
        MaterialDialog dialog = DialogHelper.processing(instance.getContext(), "正在提取中，请等待...", null);
        String destFileName = UUIDUtils.getSSID() + ".mp4";
        // Each download gets a fresh UUIDUtils-based .mp4 name in the CipherUtils directory.
        long downloadId = DownloadHelper.startDownload(url, CipherUtils.getDirectory() + "/" + destFileName, new GridItemClickListener(dialog));
        // Cancelling the dialog asks DownloadHelper for this download's status, with a
        // DownloadRemover for the same id.
        dialog.setOnCancelListener(dialogInterface -> {
            DownloadHelper.queryStatus(downloadId, new DownloadRemover(downloadId));
        });
    }

    private void doSubmit() {
        if (this.rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            String note = binding.contentEdit.getContentText().trim();
            // Only requires "http" to appear somewhere, so the link may be surrounded by other
            // words.
            if (StringUtils.isEmpty(note) || !note.contains("http")) {
                ToastUtils.toast("请输入链接地址");
                return;
            }
            if (submitTime + 9000 > System.currentTimeMillis()) {
                return;
            }
            submitTime = System.currentTimeMillis();
            // Drops everything before the first "http" and, after trimming, everything from the
            // next space on, so "see httpX now" yields "httpX".
            String url = note.substring(note.indexOf("http"));
            url = url.trim();
            if (url.contains(" ")) {
                url = url.substring(0, url.indexOf(" "));
            }
            // Only links ending in .mp4 skip the web view; anything else is loaded so the injected
            // script can find the video.
            if (url.endsWith(".mp4")) {
                doDownload(url);
            } else {
                ToastUtils.toast("正在解析链接");
                this.submitTime = System.currentTimeMillis();
                agentWeb.getUrlLoader().loadUrl(url);
            }
        } else {
            // Without read access, the user is asked to confirm before the permission request
            // starts.
            DialogHelper.confirm(getActivity(), "提取视频需要保存到本地存储目录，请允许访问", "确定", new ItemCallbackRouter(this));
        }
    }

    @Override
    public void initView() {
        if (AppUtils.isTrial()) {
            binding.contentEdit.setHintText("请复制链接到此处");
        }
        binding.titleBar.setLeftClickListener(v -> FragmentStack.popFragment());
        binding.submitButton.setOnClickListener(new ActionClickRouter(this));
        initAgentWeb();
    }

    public static void onSubmitClick(DownloadFragment fragment, View view) {
        fragment.doSubmit();
    }

    public static void requestStoragePermission(DownloadFragment downloadFragment, Object result) {
        // Errors pass through ErrorConsumer.DOWNLOAD_ERROR_HANDLER before reaching the RxDefaults
        // subscriber; the grant result is not acted on here, so the user must submit again.
        downloadFragment.rxPermissions.request(PermissionGroup.STORAGE).doOnError(ErrorConsumer.DOWNLOAD_ERROR_HANDLER).subscribe(RxDefaults.NEXT, RxDefaults.ERROR, RxDefaults.COMPLETE);
    }

    // 忽略权限请求的错误
    public static void onRequestError(Throwable e) {
    }

    private void initAgentWeb() {
        // Fires for each page that finishes loading, so one link can inject the script several
        // times; doDownload's throttle drops repeats within 9 seconds.
        WebViewClient pageClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.info(WebViewClient.class, url);
                agentWeb.getUrlLoader().loadUrl(DOWNLOAD_JS);
            }
        };
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity, "activity can not be null .");
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(binding.webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(pageClient)
                .createAgentWeb()
                .ready()
                .go(null);
        JsInterfaceHolder jsInterfaceHolder = agentWeb.getJsInterfaceHolder();
        WebBridge androidBridge = new WebBridge();
        // This name must match window.android in DOWNLOAD_JS.
        jsInterfaceHolder.addJavaObject("android", androidBridge);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_download;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Stored statically for doDownload; a newer DownloadFragment replaces the earlier one.
        instance = this;
        rxPermissions = new RxPermissions(requireActivity());
    }

    /**
     * On success, a dialog the user already cancelled is left alone; otherwise it closes the
     * dialog, confirms the save and clears the back stack. Failure only closes the dialog, and all
     * other status codes are ignored.
     */
    public static void onDownloadStatus(MaterialDialog dialog, Object status) {
        int statusCode = (Integer) status;
        if (statusCode == DownloadManager.STATUS_SUCCESSFUL) {
            if (dialog.isCancelled()) {
                return;
            }
            dialog.cancel();
            ToastUtils.toast("提取成功并保存到相册");
            FragmentStack.clearBackStack();
        }
        if (statusCode == DownloadManager.STATUS_FAILED) {
            dialog.cancel();
        }
    }
}
