/*
 * Exposes download, toast, customer service chat and score saving to WebView JavaScript through
 * @JavascriptInterface methods.
 */
package app.support;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import net.zenratix.vax.activity.TetrisActivity;
import net.zenratix.vax.fragment.DownloadFragment;
import net.zenratix.vax.provider.dto.TetrisScoreSaveDTO;
import net.zenratix.vax.util.JsonUtils;
import net.zenratix.vax.util.ToastUtils;

public class WebBridge {
	/**
	 * 下载
	 */
	@JavascriptInterface
	public void download(String url) {
		// Posted to the main looper because JavaScript interface calls arrive on a WebView
		// background thread.
		new Handler(Looper.getMainLooper()).post(() -> DownloadFragment.doDownload(url));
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

	/**
	 * 游戏页保存分数后回传结果
	 */
	@JavascriptInterface
	public void saveScore(String json) {
		// Requires TetrisActivity.instance to be set; the JSON is parsed into a TetrisScoreSaveDTO
		// first.
		TetrisActivity.instance.handleSaveScore(JsonUtils.parseObject(json, TetrisScoreSaveDTO.class));
	}
}
