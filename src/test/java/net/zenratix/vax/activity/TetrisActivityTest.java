/*
 * Robolectric tests for the game page. The first test opens it from the Me tab's 小游戏 row, reads
 * the URL the WebView loaded, and then passes a score JSON to the "android" JavaScript interface
 * as the page would. The second test opens the activity under each refusing condition in turn. The
 * tests share the login session, the "TetrisCashScore" preference and the fake server's tetris
 * switch, so the order of those settings inside a test decides which gate is hit.
 */
package net.zenratix.vax.activity;

import static net.zenratix.vax.TestSupport.confirm;
import static net.zenratix.vax.TestSupport.login;
import static net.zenratix.vax.TestSupport.loginWechat;
import static net.zenratix.vax.TestSupport.message;
import static net.zenratix.vax.TestSupport.row;
import static net.zenratix.vax.TestSupport.tab;
import static net.zenratix.vax.TestSupport.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.support.WebBridge;
import net.zenratix.vax.Await;
import net.zenratix.vax.DownloadService;
import net.zenratix.vax.provider.dto.UserSessionDTO;
import prefs.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class TetrisActivityTest {

	@After
	public void tearDown() {
		// Puts the server back to allowing play with no refusal message, because the second test
		// switches it off partway through. Without this, a failed assertion there would leave
		// later tests refused.
		DownloadService.server.setTetris(true, null);
	}

	/** Me list 小游戏 -> server allows play -> the game page with the user's values; a score saved through the JS bridge shows the reward dialog. */
	@Test
	public void meListEntryLoadsGameAndSavedScoreShowsReward() {
		// The session is kept so the URL's userId and token can be checked against it.
		UserSessionDTO session = loginWechat();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tab(main, 2);
		// The rows fill in later than setup, so the test waits before looking one up and clicking
		// it.
		Await.until(() -> row(main.getWindow().getDecorView(), "小游戏") != null);
		row(main.getWindow().getDecorView(), "小游戏").performClick();
		// Under Robolectric the click only records the intent, so the test builds TetrisActivity
		// itself from that intent to keep its extras.
		Intent intent = shadowOf(main).getNextStartedActivity();
		TetrisActivity game = Robolectric.buildActivity(TetrisActivity.class, intent).setup().get();
		WebView web = web(game);
		// The URL is null until the page load starts, which comes after the activity's checks, so
		// the test waits for it.
		Await.until(() -> shadowOf(web).getLastLoadedUrl() != null);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith("https://www.vendor.example/tetris-web/welcome.html?appType=VaxApp&time="));
		// cashScore is expected at 0 here, before any score has been saved through the bridge.
		assertTrue(url, url.endsWith("&cashScore=0&userId=" + session.getUserId() + "&token=" + session.getAccessToken()));

		((WebBridge) shadowOf(web).getJavascriptInterface("android"))
				.saveScore("{\"rewardLevel\":1,\"rewardLevelDesc\":\"一等奖\",\"scoreDesc\":\"恭喜获得 5 元现金\",\"cashScore\":30}");
		// The reward dialog may appear after saveScore returns, so the test waits for its text
		// instead of asserting at once.
		Await.until(() -> "恭喜获得 5 元现金".equals(shownMessage()));
		assertEquals("联系客服", ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// The JSON's cashScore of 30 ends up in the "TetrisCashScore" preference.
		assertEquals(30, PreferenceStore.getInt("TetrisCashScore"));
	}

	/** The gates: a phone login, stored cash score without ads, the server's refusal (each a dialog whose 返回 closes the page, no game loaded); a score without reward is only stored. */
	@Test
	public void gatesStopTheGameAndScoreWithoutRewardIsOnlyStored() {
		// A phone-number login, not WeChat, is the first gate.
		login("13900000126");
		assertGate("由于提现用微信，请退出用微信登录");

		loginWechat();
		// commit writes synchronously, so the activity built next sees 51. With the value 51 the
		// page is refused, while the 50 set below passes this gate and reaches the server check.
		PreferenceStore.preferences().edit().putInt("TetrisCashScore", 51).commit();
		assertGate("手机存在兼容问题，请联系客服");

		PreferenceStore.preferences().edit().putInt("TetrisCashScore", 50).commit();
		DownloadService.server.setTetris(false, "今日游戏次数已用完");
		assertGate("今日游戏次数已用完");

		DownloadService.server.setTetris(true, null);
		TetrisActivity game = Robolectric.buildActivity(TetrisActivity.class).setup().get();
		WebView web = web(game);
		Await.until(() -> shadowOf(web).getLastLoadedUrl() != null);
		// The latest dialog is saved here so the test can later prove that a rewardLevel 0 save
		// opened no new one.
		Dialog before = ShadowDialog.getLatestDialog();
		((WebBridge) shadowOf(web).getJavascriptInterface("android")).saveScore("{\"rewardLevel\":0,\"scoreDesc\":\"再接再厉\",\"cashScore\":12}");
		// Asserted without waiting, so the score must already be stored when saveScore returns.
		assertEquals(12, PreferenceStore.getInt("TetrisCashScore"));
		assertSame(before, ShadowDialog.getLatestDialog());
	}

	/**
	 * Builds the activity with no intent extras and waits for the gate's message. It then checks
	 * that no URL was ever loaded, presses the confirming button and waits until the activity is
	 * finishing.
	 */
	private static void assertGate(String message) {
		TetrisActivity game = Robolectric.buildActivity(TetrisActivity.class).setup().get();
		Await.until(() -> message.equals(shownMessage()));
		assertNull(shadowOf(web(game)).getLastLoadedUrl());
		confirm();
		Await.until(game::isFinishing);
	}

	/** The latest dialog's message while it shows, or null. */
	private static String shownMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The isShowing check keeps an earlier, already dismissed dialog from matching.
		return dialog != null && dialog.isShowing() ? message(dialog) : null;
	}
}
