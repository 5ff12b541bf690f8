/*
 * Drives phone login end to end under Robolectric, against the server object held in
 * DownloadService.server. That object's lastCode gives back the verification code it issued for a
 * number, or null if it issued none. The first test reaches the login screen the way a user would,
 * from a home grid tap without a session. The second pushes LoginFragment directly and checks
 * which inputs are refused. Each step that talks to the server ends in awaitToast or Await.until,
 * because the replies arrive asynchronously.
 */
package net.zenratix.vax.fragment;

import static net.zenratix.vax.TestSupport.awaitToast;
import static net.zenratix.vax.TestSupport.shown;
import static net.zenratix.vax.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.support.FragmentStack;
import net.zenratix.vax.Await;
import net.zenratix.vax.DownloadService;
import net.zenratix.vax.R;
import net.zenratix.vax.TestSupport;
import net.zenratix.vax.activity.MainActivity;
import net.zenratix.vax.dialog.LoginDialog;
import session.UserSessionStore;

/** Login prompt and phone login. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

	@Before
	public void before() {
		// Runs before each test. The grid tap below must open the login dialog, so each test has
		// to start without a session.
		TestSupport.reset();
	}

	/** A grid tap without a session opens the login dialog (trial: no WeChat button); phone login signs in and closes. */
	@Test
	public void gridTapLogsInByPhone() throws Exception {
		MainActivity activity = start().get();
		((HomeFragment) shown(activity)).binding.recyclerView.getChildAt(1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof LoginDialog && dialog.isShowing());
		// GONE rather than INVISIBLE: the WeChat button takes no room in the dialog.
		assertEquals(View.GONE, dialog.findViewById(R.id.weixinLogin).getVisibility());
		dialog.findViewById(R.id.phoneLogin).performClick();
		// The dialog closes before LoginFragment is shown.
		assertFalse(dialog.isShowing());
		LoginFragment login = (LoginFragment) shown(activity);

		String phone = "13800000009";
		login.binding.phoneNumberEdit.setText(phone);
		login.binding.getVerifyCodeButton.performClick();
		awaitToast("验证码已发送");
		String code = DownloadService.server.lastCode(phone);
		assertNotNull(code);
		// A second request must not replace the first code: lastCode has to be unchanged
		// afterwards, so a resend never breaks a code the user already has.
		login.binding.getVerifyCodeButton.performClick();
		awaitToast("验证码已发送");
		assertEquals(code, DownloadService.server.lastCode(phone));

		login.binding.verifyCodeEdit.setText(code);
		login.binding.loginButton.performClick();
		awaitToast("登录成功");
		// Login finishes asynchronously, so this polls until the shown fragment is back to
		// HomeFragment.
		Await.until(() -> shown(activity) instanceof HomeFragment);
		assertEquals("手机用户", UserSessionStore.getSession().getNickName());
	}

	/** Checks before any request: the phone's form on both buttons, an empty code; then a wrong code at the server. */
	@Test
	public void refusesBadInput() throws Exception {
		MainActivity activity = start().get();
		FragmentStack.pushFragment(shown(activity), new LoginFragment());
		LoginFragment login = (LoginFragment) shown(activity);
		// The numbers cover four cases: 10 digits, 1 as the second digit, 2 as the first digit,
		// and a comma inside 11 characters. Each must be refused by both buttons, and no code may
		// be issued for it.
		for (String phone : new String[] {"1380000000", "11800000000", "23800000000", "1,380000000"}) {
			login.binding.phoneNumberEdit.setText(phone);
			login.binding.getVerifyCodeButton.performClick();
			awaitToast("请输入正确手机号");
			login.binding.loginButton.performClick();
			awaitToast("请输入正确手机号");
			assertNull(DownloadService.server.lastCode(phone));
		}
		// A well-formed number with an empty code is refused before any request. The code "x" does
		// reach the server and is rejected there, which leaves no session and keeps the screen.
		login.binding.phoneNumberEdit.setText("13800000019");
		login.binding.loginButton.performClick();
		awaitToast("请输入验证码");
		login.binding.verifyCodeEdit.setText("x");
		login.binding.loginButton.performClick();
		awaitToast("验证码错误");
		assertNull(UserSessionStore.getSession());
		assertTrue(shown(activity) instanceof LoginFragment);
	}
}
