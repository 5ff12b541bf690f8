/*
 * Tests the Me tab (tab index 2), with and without a session. Login and logout go through
 * TestSupport helpers and confirm dialogs. Afterwards the session in UserSessionStore and the
 * server are checked. Without a session, the Me tab shows "点击登录" and opens the login dialog, and
 * so do the entries that need a user.
 */
package net.zenratix.vax.fragment;

import static net.zenratix.vax.TestSupport.awaitToast;
import static net.zenratix.vax.TestSupport.confirm;
import static net.zenratix.vax.TestSupport.entry;
import static net.zenratix.vax.TestSupport.login;
import static net.zenratix.vax.TestSupport.start;
import static net.zenratix.vax.TestSupport.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import net.zenratix.vax.Await;
import net.zenratix.vax.TestSupport;
import net.zenratix.vax.activity.AgreementActivity;
import net.zenratix.vax.activity.MainActivity;
import net.zenratix.vax.dialog.LoginDialog;
import session.UserSessionStore;

/** Me tab (and the login prompt from it). */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

	@Before
	public void before() {
		TestSupport.reset();
	}

	/**
	 * ShadowDialog keeps the last dialog created even after it is dismissed, so isShowing is what
	 * tells an open prompt from an old one.
	 */
	private static boolean loginPromptShown() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof LoginDialog && dialog.isShowing();
	}

	@Test
	public void showsUserAndLogsOut() throws Exception {
		MainActivity activity = start().get();
		MeFragment me = tab(activity, 2);
		assertEquals("点击登录", me.binding.nicknameText.getText().toString());
		assertTrue(loginPromptShown());
		// Dismissed so that this prompt cannot satisfy a later loginPromptShown check.
		ShadowDialog.getLatestDialog().dismiss();

		login("13800000021");
		// Switching away and back makes the Me tab read the new session. `me` is fetched again, so
		// the asserts read the fragment as it is after the switch.
		tab(activity, 0);
		me = tab(activity, 2);
		assertEquals("手机用户", me.binding.nicknameText.getText().toString());
		entry(me, "退出登录").performClick();
		confirm();
		awaitToast("退出登录成功");
		// An effectively final copy, for use inside the lambda.
		MeFragment shownMe = me;
		Await.until(() -> "点击登录".equals(shownMe.binding.nicknameText.getText().toString()));
		assertNull(UserSessionStore.getSession());
	}

	/** Destroy account (the user is gone at the server), the agreement entries, and the entries that ask to log in first. */
	@Test
	public void destroysAccountAndOpensAgreements() throws Exception {
		MainActivity activity = start().get();
		long userId = login("13800000022").getUserId();
		MeFragment me = tab(activity, 2);
		entry(me, "注销账号").performClick();
		confirm();
		awaitToast("注销账号成功");
		Await.until(() -> UserSessionStore.getSession() == null);
		// Logging in again with the same number must produce a different user id, which shows the
		// old account was removed at the server.
		assertNotEquals(userId, (long) login("13800000022").getUserId());
		// Clears the session so that the entries below are tapped as if no user were signed in.
		UserSessionStore.saveSession(null);

		String[] texts = {"服务协议", "隐私政策"};
		for (int i = 0; i < texts.length; i++) {
			entry(me, texts[i]).performClick();
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(AgreementActivity.class.getName(), intent.getComponent().getClassName());
			// Extra "agreement" is i + 1: 1 for the service agreement, 2 for the privacy policy.
			assertEquals(i + 1, intent.getIntExtra("agreement", 0));
		}
		for (String text : new String[] {"注销账号", "退出登录", "小游戏"}) {
			// Clears the latest-dialog record, so each entry has to open its own prompt.
			ShadowDialog.reset();
			entry(me, text).performClick();
			assertTrue(text, loginPromptShown());
		}
	}
}
