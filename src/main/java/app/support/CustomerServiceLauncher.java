/*
 * Opens a WeChat customer service chat through the registered WeChat API. If WeChat is not
 * installed, a toast is shown. If the installed client's API level is too low, it returns with no
 * feedback. Otherwise it sends the request.
 */
package app.support;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;

import net.zenratix.vax.App;
import net.zenratix.vax.util.AppUtils;
import net.zenratix.vax.util.ToastUtils;

//open customerservice
public class CustomerServiceLauncher {

	/**
	 * 打开微信客服会话
	 */
	public static void openWeChatCustomerService() {
		// 检查微信是否已安装
		boolean installed = AppUtils.isInstalled(App.appContext, "com.tencent.mm");
		if (!installed) {
			ToastUtils.toast("登录微信后才能联系客服");
			return;
		}
		// 获取当前注册的微信客户端版本支持的API级别。
		int appSupportAPI = App.wxApi.getWXAppSupportAPI();
		// 版本不支持客服会话时直接返回
		if (appSupportAPI < Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
			return;
		}

		WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
		req.corpId = "YOUR_CORP_ID";
		req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
		App.wxApi.sendReq(req);
	}
}
