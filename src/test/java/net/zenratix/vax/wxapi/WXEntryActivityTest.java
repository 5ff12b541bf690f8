package net.zenratix.vax.wxapi;

import static net.zenratix.vax.TestSupport.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import net.zenratix.vax.Await;
import net.zenratix.vax.TestSupport;
import session.UserSessionStore;

/** WeChat's auth reply reaches WXEntryActivity, which logs in through wechat/login under a tip that then closes. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Before
	public void before() {
		TestSupport.reset();
	}

	/** Sends the reply to the app the way the WeChat app does (the SDK's own channel) and starts the entry screen with it. */
	private static WXEntryActivity reply(int errCode) {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = errCode;
		resp.code = "auth-code";
		resp.state = "1";
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
		Application app = RuntimeEnvironment.getApplication();
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.content = "weixin://sendresp?appid=WECHAT_APP_ID";
		args.bundle = bundle;
		assertTrue(MMessageActV2.send(app, args));
		Intent intent = shadowOf(app).getNextStartedActivity();
		return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
	}

	@Test
	public void authReplyLogsIn() throws Exception {
		WXEntryActivity activity = reply(BaseResp.ErrCode.ERR_OK);
		Dialog tip = ShadowDialog.getLatestDialog();
		awaitToast("登录成功");
		Await.until(() -> activity.isFinishing() && !tip.isShowing());
		assertEquals("微信用户", UserSessionStore.getSession().getNickName());
	}

	/** A cancelled (or any other than OK) authorization closes the screen without a login. */
	@Test
	public void refusedReplyOnlyCloses() {
		assertTrue(reply(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
		assertNull(UserSessionStore.getSession());
	}
}
