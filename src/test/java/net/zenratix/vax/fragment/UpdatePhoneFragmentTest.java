/*
 * Tests changing the phone number, reached from the Me tab entry "修改手机号" while signed in. Codes
 * are read back from DownloadService.server.lastCode, and the change is checked through
 * UserSessionApi's getUserInfo call. Bad numbers and codes must leave the screen and the code
 * button as they were.
 */
package net.zenratix.vax.fragment;

import static net.zenratix.vax.TestSupport.awaitToast;
import static net.zenratix.vax.TestSupport.entry;
import static net.zenratix.vax.TestSupport.login;
import static net.zenratix.vax.TestSupport.shown;
import static net.zenratix.vax.TestSupport.start;
import static net.zenratix.vax.TestSupport.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.UserSessionApi;
import net.zenratix.vax.Await;
import net.zenratix.vax.DownloadService;
import net.zenratix.vax.TestSupport;
import net.zenratix.vax.activity.MainActivity;
import net.zenratix.vax.provider.dto.UserGetUserInfoResultDTO;

/** Change phone from its Me-list entry. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePhoneFragmentTest {

	@Before
	public void before() {
		TestSupport.reset();
	}

	/**
	 * Opens the change-phone screen from the Me tab and returns the fragment then shown.
	 */
	private static UpdatePhoneFragment open(MainActivity activity) {
		entry(tab(activity, 2), "修改手机号").performClick();
		return (UpdatePhoneFragment) shown(activity);
	}

	@Test
	public void changesPhone() throws Exception {
		MainActivity activity = start().get();
		login("13800000031");
		UpdatePhoneFragment update = open(activity);
		String phone = "13900000031";
		update.binding.phoneNumberEdit.setText(phone);
		update.binding.getVerifyCodeButton.performClick();
		// The code button is disabled as soon as a valid number is sent, before the code arrives.
		assertFalse(update.binding.getVerifyCodeButton.isEnabled());
		// The code is issued asynchronously, so this waits for it.
		Await.until(() -> DownloadService.server.lastCode(phone) != null);
		update.binding.verifyCodeEdit.setText(DownloadService.server.lastCode(phone));
		update.binding.submitButton.performClick();
		awaitToast("改手机号成功");
		Await.until(() -> shown(activity) instanceof MeFragment);
		UserGetUserInfoResultDTO info = UserSessionApi.instance.postJson("https://service.example/vax-service/user/getUserInfo", null, UserGetUserInfoResultDTO.class);
		// The server must now hold the new number for the signed-in user.
		assertEquals(phone, info.getData().getPhone());
	}

	/** The phone's form on both buttons, an empty code, a wrong code (the screen stays). */
	@Test
	public void refusesBadInput() throws Exception {
		MainActivity activity = start().get();
		login("13800000032");
		UpdatePhoneFragment update = open(activity);
		// The numbers are: 10 digits, 1 as the second digit, and a comma. Each refusal must leave
		// the code button enabled and must issue no code.
		for (String phone : new String[] {"1390000003", "11900000032", "1,900000032"}) {
			update.binding.phoneNumberEdit.setText(phone);
			update.binding.getVerifyCodeButton.performClick();
			awaitToast("请输入正确手机号");
			assertTrue(update.binding.getVerifyCodeButton.isEnabled());
			update.binding.submitButton.performClick();
			awaitToast("请输入正确手机号");
			assertNull(DownloadService.server.lastCode(phone));
		}
		// An empty code is refused before any request. "x" is rejected by the server, and the
		// screen stays.
		update.binding.phoneNumberEdit.setText("13900000032");
		update.binding.submitButton.performClick();
		awaitToast("请输入验证码");
		update.binding.verifyCodeEdit.setText("x");
		update.binding.submitButton.performClick();
		awaitToast("验证码错误");
		assertTrue(shown(activity) instanceof UpdatePhoneFragment);
	}
}
