package net.zenratix.vax.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.just.agentweb.a_2;
import com.just.agentweb.f_2;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import permission.RxPermissions;

import java.util.Objects;

import text.StringUtils;

import constants.Permissions;

import listeners.GridItemClickListener;

import rxutil.RxCallbacks;

import app.callbacks.ActionClickRouter;
import app.callbacks.ErrorConsumer;
import app.callbacks.ItemCallbackRouter;

import support.AndroidBridge;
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

import web.PageClient;
import web.WebCore;
import web.WebLoader;

import storage.CipherUtils;

public class DownloadFragment extends BaseFragment<EditContentBinding> {

    private static final String DOWNLOAD_JS = "javascript:setTimeout(() => {window.android.download(document.getElementsByTagName('video')[0].src)}, 2500)";

    private static long downloadTime;
    private static DownloadFragment instance;
    private a_2 agentWeb;
    private RxPermissions rxPermissions;
    private long submitTime;

    public static void doDownload(String url) {
        LogUtils.info(DownloadFragment.class, "download >>> " + url);
        if (StringUtils.isEmpty(url)) {
            ToastUtils.toast("不支持该链接");
            return;
        }
        if (downloadTime + 9000 > System.currentTimeMillis()) {
            return;
        }
        downloadTime = System.currentTimeMillis();
        MaterialDialog dialog = DialogHelper.processing(instance.getContext(), "正在提取中，请等待...", null);
        String destFileName = UUIDUtils.getSSID() + "";
        long downloadId = DownloadHelper.startDownload(url, CipherUtils.getDirectory() + "/" + destFileName, new GridItemClickListener(dialog));
        dialog.setOnCancelListener(dialog1 -> {
            DownloadHelper.queryStatus(downloadId, new DownloadRemover(downloadId));
        });
    }

    private void doSubmit() {
        if (this.rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            String note = binding.contentEdit.getContentText().trim();
            if (StringUtils.isEmpty(note) || !note.contains("http")) {
                ToastUtils.toast("请输入链接地址");
                return;
            }
            if (submitTime + 9000 > System.currentTimeMillis()) {
                return;
            }
            submitTime = System.currentTimeMillis();
            String url = note.substring(note.indexOf("http"));
            url = url.trim();
            if (url.contains(" ")) {
                url = url.substring(0, url.indexOf(" "));
            }
            if (url.endsWith("")) {
                doDownload(url);
            } else {
                ToastUtils.toast("正在解析链接");
                this.submitTime = System.currentTimeMillis();
                WebLoader webLoader = (WebLoader) agentWeb.o;
                webLoader.loadUrl(url);
            }
        } else {
            DialogHelper.confirm(getActivity(), "提取视频需要保存到本地存储目录，请允许访问", "", new ItemCallbackRouter(this));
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

    public static void requestStoragePermission(DownloadFragment downloadFragment, Object filePath) {
        downloadFragment.rxPermissions.request(Permissions.STORAGE).doOnError(ErrorConsumer.DOWNLOAD_ERROR_HANDLER).subscribe(RxCallbacks.NEXT, RxCallbacks.ERROR, RxCallbacks.COMPLETE, RxCallbacks.NEXT);
    }

    // 忽略权限请求的错误
    public static void onRequestError(Throwable e) {
    }

    private void initAgentWeb() {
        PageClient pageClient = new PageClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.info(PageClient.class, url);
                WebLoader webLoader = (WebLoader) agentWeb.o;
                webLoader.loadUrl(DOWNLOAD_JS);
            }
        };
        int v = a_2.v;
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity, "activity can not be null .");
        a_2.c_2 builder = new a_2.b_2(activity, this)
                .a(binding.webView, new LinearLayout.LayoutParams(-1, -1))
                .a();
        builder.a.e = pageClient;
        a_2.e_2 preAgentWeb = builder.a();
        preAgentWeb.a();
        preAgentWeb.a();
        WebCore webCore = (agentWeb = preAgentWeb.a).u;
        AndroidBridge androidBridge = new AndroidBridge();
        ((f_2) webCore).b("android", androidBridge);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_download;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);
        instance = this;
        rxPermissions = new RxPermissions(this);
    }

    public static void onDownloadStatus(MaterialDialog dialog, Object bufferId) {
        int bufferId0 = (Integer) bufferId;
        if (bufferId0 == 8) {
            if (dialog.isCancelled()) {
                return;
            }
            dialog.cancel();
            ToastUtils.toast("提取成功并保存到相册");
            FragmentStack.clearBackStack();
        }
        if (bufferId0 == 16) {
            dialog.cancel();
        }
    }
}
