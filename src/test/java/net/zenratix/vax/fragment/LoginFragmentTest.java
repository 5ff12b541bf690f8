package net.zenratix.vax.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import api.UserSessionApi;
import api.ValidCodeApi;
import app.support.FragmentStack;
import net.zenratix.vax.Await;
import net.zenratix.vax.DownloadService;
import net.zenratix.vax.R;
import net.zenratix.vax.activity.LaunchActivity;
import net.zenratix.vax.activity.MainActivity;
import net.zenratix.vax.dialog.LoginDialog;
import net.zenratix.vax.provider.dto.UserLoginParamDTO;
import net.zenratix.vax.provider.dto.UserLoginResultDTO;
import net.zenratix.vax.provider.dto.UserSessionDTO;
import net.zenratix.vax.util.ToastUtils;
import prefs.PreferenceStore;
import session.UserSessionStore;
import toast.AppCore;
import toast.ToastHandler;

/** J8 login prompt and J9 phone login; its static helpers serve the other account tests. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {LoginFragmentTest.RealTabHost.class, LoginFragmentTest.RealTabSpec.class})
public class LoginFragmentTest {

	/** Robolectric's own TabHost shadows put the tab views on the host, not the TabWidget: these let the real code run. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** Clears what survives between tests in one JVM: the pushed-fragment list, the toast throttle and queue. */
	@Before
	public void before() throws Exception {
		reset();
	}

	public static void reset() throws Exception {
		assertNotNull(DownloadService.server);
		FragmentStack.fragments.clear();
		ToastHandler handler = (ToastHandler) AppCore.handler;
		handler.queue.clear();
		handler.sending = false;
		newToast();
	}

	/** Forgets the shown toasts and lifts ToastUtils' 3 s throttle. */
	public static void newToast() throws Exception {
		ShadowToast.reset();
		Field lastTime = ToastUtils.class.getDeclaredField("lastTime");
		lastTime.setAccessible(true);
		lastTime.setLong(null, 0L);
	}

	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
	}

	/** Waits for a toast with this text, then lifts the throttle for the next one. */
	public static void awaitToast(String text) throws Exception {
		Await.until(() -> text.equals(toast()));
		newToast();
	}

	/** The app's start for a user who agreed before: LaunchActivity fetches the config, then MainActivity. */
	public static MainActivity main() {
		PreferenceStore.putBoolean("agreement", true);
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		Await.until(() -> shadowOf(launch).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(MainActivity.class, shadowOf(launch).getNextStartedActivity()).setup().get();
	}

	/** Signs the phone in at the stand-in server and stores the session. */
	public static UserSessionDTO login(String phone) {
		assertTrue(ValidCodeApi.instance.sendValidCode(phone));
		UserLoginParamDTO param = new UserLoginParamDTO();
		param.setPhone(phone);
		param.setValidCode(DownloadService.server.lastCode(phone));
		UserSessionDTO session = UserSessionApi.instance.postJson("https://app.example/vax-service/user/login", param, UserLoginResultDTO.class).getData();
		UserSessionStore.saveSession(session);
		return session;
	}

	/** The fragment in the tab content once pending work on the main looper ran. */
	public static Fragment shown(MainActivity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
	}

	/** J8 + J9: a grid tap without a session opens the login dialog (trial: no WeChat button); phone login signs in and closes. */
	@Test
	public void gridTapLogsInByPhone() throws Exception {
		MainActivity activity = main();
		((HomeFragment) shown(activity)).binding.recyclerView.getChildAt(1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof LoginDialog && dialog.isShowing());
		assertEquals(View.GONE, dialog.findViewById(R.id.weixinLogin).getVisibility());
		dialog.findViewById(R.id.phoneLogin).performClick();
		assertFalse(dialog.isShowing());
		LoginFragment login = (LoginFragment) shown(activity);

		String phone = "13800000009";
		login.binding.phoneNumberEdit.setText(phone);
		login.binding.getVerifyCodeButton.performClick();
		awaitToast("验证码已发送");
		String code = DownloadService.server.lastCode(phone);
		assertNotNull(code);
		login.binding.getVerifyCodeButton.performClick();
		awaitToast("验证码已发送");
		assertEquals(code, DownloadService.server.lastCode(phone));

		login.binding.verifyCodeEdit.setText(code);
		login.binding.loginButton.performClick();
		awaitToast("登录成功");
		Await.until(() -> shown(activity) instanceof HomeFragment);
		assertEquals("用户0009", UserSessionStore.getSession().getNickName());
	}

	/** Checks before any request: the phone's form on both buttons, an empty code; then a wrong code at the server. */
	@Test
	public void refusesBadInput() throws Exception {
		MainActivity activity = main();
		FragmentStack.pushFragment(shown(activity), new LoginFragment());
		LoginFragment login = (LoginFragment) shown(activity);
		for (String phone : new String[] {"1380000000", "11800000000", "23800000000", "1,380000000"}) {
			login.binding.phoneNumberEdit.setText(phone);
			login.binding.getVerifyCodeButton.performClick();
			awaitToast("请输入正确手机号");
			login.binding.loginButton.performClick();
			awaitToast("请输入正确手机号");
			assertNull(DownloadService.server.lastCode(phone));
		}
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
