package app.support;

import android.webkit.JavascriptInterface;

import net.zenratix.vax.fragment.DownloadFragment;
import net.zenratix.vax.util.ToastUtils;

/**
 * Methods called from page JavaScript run on a WebView background thread, not the UI thread.
 */
public class WebBridge {
	/**
	 * 下载
	 */
	@JavascriptInterface
	public void download(String url) {
		DownloadFragment.doDownload(url);
	}

	/**
	 * 弹窗toast提示信息
	 */
	@JavascriptInterface
	public void toast(String msg){
		ToastUtils.toast(msg);
	}

	/**
	 * 打开微信客服
	 */
	@JavascriptInterface
	public void openWxCustomerChat(){
		ToastUtils.toast("准备进入客服");
		CustomerServiceLauncher.openWeChatCustomerService();
	}
}
