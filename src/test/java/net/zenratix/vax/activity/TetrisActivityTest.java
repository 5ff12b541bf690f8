package net.zenratix.vax.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

import api.UserSessionApi;
import api.ValidCodeApi;
import app.support.WebBridge;
import net.zenratix.vax.Await;
import net.zenratix.vax.DownloadService;
import net.zenratix.vax.provider.dto.UserLoginParamDTO;
import net.zenratix.vax.provider.dto.UserLoginResultDTO;
import net.zenratix.vax.provider.dto.UserSessionDTO;
import prefs.PreferenceStore;
import session.UserSessionStore;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TetrisActivityTest.RealTabHost.class, TetrisActivityTest.RealTabSpec.class})
public class TetrisActivityTest {

	/** Robolectric's TabHost shadow keeps tab views off the TabWidget; these empty shadows let the real TabHost run. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@After
	public void tearDown() {
		DownloadService.server.setTetris(true, null);
	}

	/** J26: Me list 小游戏 -> server allows play -> the game page with the user's values; a score saved through the JS bridge shows the reward dialog. */
	@Test
	public void meListEntryLoadsGameAndSavedScoreShowsReward() {
		UserSessionDTO session = login("13900000026");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivity.tabHost.getTabWidget().getChildTabViewAt(2).performClick();
		Await.until(() -> row(main, "小游戏") != null);
		row(main, "小游戏").performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		TetrisActivity game = Robolectric.buildActivity(TetrisActivity.class, intent).setup().get();
		WebView web = (WebView) find(game.getWindow().getDecorView(), v -> v instanceof WebView);
		Await.until(() -> shadowOf(web).getLastLoadedUrl() != null);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith("https://www.vendor.example/tetris-web/welcome.html?appType=VaxApp&time="));
		assertTrue(url, url.endsWith("&cashScore=0&userId=" + session.getUserId() + "&token=" + session.getAccessToken()));

		((WebBridge) shadowOf(web).getJavascriptInterface("android"))
				.saveScore("{\"rewardLevel\":1,\"rewardLevelDesc\":\"一等奖\",\"scoreDesc\":\"恭喜获得 5 元现金\",\"cashScore\":30}");
		Await.until(() -> "恭喜获得 5 元现金".equals(message(ShadowDialog.getLatestDialog())));
		assertEquals("联系客服", ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals(30, PreferenceStore.getInt("TetrisCashScore"));
	}

	/** The gates: phone user, stored cash score without ads, the server's refusal (each a dialog whose 返回 closes the page, no game loaded); a score without reward is only stored. */
	@Test
	public void gatesStopTheGameAndScoreWithoutRewardIsOnlyStored() {
		UserSessionDTO session = login("13900000126");
		String nickName = session.getNickName();
		session.setNickName("手机用户");
		UserSessionStore.saveSession(session);
		assertGate("由于提现用微信，请退出用微信登录");

		session.setNickName(nickName);
		UserSessionStore.saveSession(session);
		PreferenceStore.preferences().edit().putInt("TetrisCashScore", 51).commit();
		assertGate("手机存在兼容问题，请联系客服");

		PreferenceStore.preferences().edit().putInt("TetrisCashScore", 50).commit();
		DownloadService.server.setTetris(false, "今日游戏次数已用完");
		assertGate("今日游戏次数已用完");

		DownloadService.server.setTetris(true, null);
		TetrisActivity game = Robolectric.buildActivity(TetrisActivity.class).setup().get();
		WebView web = (WebView) find(game.getWindow().getDecorView(), v -> v instanceof WebView);
		Await.until(() -> shadowOf(web).getLastLoadedUrl() != null);
		Dialog before = ShadowDialog.getLatestDialog();
		((WebBridge) shadowOf(web).getJavascriptInterface("android")).saveScore("{\"rewardLevel\":0,\"scoreDesc\":\"再接再厉\",\"cashScore\":12}");
		assertEquals(12, PreferenceStore.getInt("TetrisCashScore"));
		assertSame(before, ShadowDialog.getLatestDialog());
	}

	private static void assertGate(String message) {
		TetrisActivity game = Robolectric.buildActivity(TetrisActivity.class).setup().get();
		Await.until(() -> message.equals(message(ShadowDialog.getLatestDialog())));
		assertNull(shadowOf((WebView) find(game.getWindow().getDecorView(), v -> v instanceof WebView)).getLastLoadedUrl());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Await.until(game::isFinishing);
	}

	/** Phone login against the stand-in, the session stored as the login screen stores it. */
	private static UserSessionDTO login(String phone) {
		StandInServer server = DownloadService.server;
		ValidCodeApi.instance.sendValidCode(phone);
		UserLoginParamDTO param = new UserLoginParamDTO();
		param.setPhone(phone);
		param.setValidCode(server.lastCode(phone));
		UserSessionDTO session = UserSessionApi.instance.postJson("https://app.example/vax-service/user/login", param, UserLoginResultDTO.class).getData();
		UserSessionStore.saveSession(session);
		return session;
	}

	private static String message(Dialog dialog) {
		TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
		return text == null ? null : text.getText().toString();
	}

	private static View row(MainActivity main, String text) {
		View label = find(main.getWindow().getDecorView(), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
		return label == null ? null : (View) label.getParent();
	}

	private static View find(View view, java.util.function.Predicate<View> test) {
		if (test.test(view)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), test);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
