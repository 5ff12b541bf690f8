package com.alipay.sdk.app;

import static net.zenratix.vax.TestSupport.awaitToast;
import static net.zenratix.vax.TestSupport.login;
import static net.zenratix.vax.TestSupport.shown;
import static net.zenratix.vax.TestSupport.start;
import static net.zenratix.vax.TestSupport.tab;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.zenratix.vax.Await;
import net.zenratix.vax.TestSupport;
import net.zenratix.vax.activity.MainActivity;
import net.zenratix.vax.fragment.MeFragment;
import net.zenratix.vax.fragment.RechargeFragment;
import prefs.PreferenceStore;

/**
 * Recharge, reached through the Me tab's hidden (trial) entry. In this package because only here may the
 * Alipay stand-in be told that the user paid at Alipay's side; the stand-in server's order then ends failed.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeFragmentTest {

	@Before
	public void before() {
		TestSupport.reset();
	}

	/**
	 * Resets the static Alipay result, which outlives this test, so later tests do not see 9000.
	 */
	@After
	public void after() {
		PayTask.resultStatus = "6001";
	}

	private static RechargeFragment open(String phone) {
		MainActivity activity = start().get();
		login(phone);
		MeFragment me = tab(activity, 2);
		me.openRechargeFragment();
		RechargeFragment recharge = (RechargeFragment) shown(activity);
		// Waits until the user info has loaded; a freshly signed-in phone shows 10 minutes here.
		Await.until(() -> "剩余时长：10分钟".equals(recharge.binding.remainMinutesText.getText().toString()));
		return recharge;
	}

	@Test
	public void paidOrderPollsToFailed() throws Exception {
		RechargeFragment recharge = open("13800000041");
		// Set before submitting so the payment step gets a paid result.
		PayTask.resultStatus = "9000";
		recharge.binding.rechargeMoneyEdit.setText("25");
		recharge.binding.submitButton.performClick();
		awaitToast("充值失败");
	}

	/** Amount rules: only whole yuan from 1 to 1000 make an order. */
	@Test
	public void amountRules() throws Exception {
		RechargeFragment recharge = open("13800000042");
		// A blank amount gets the empty prompt, a decimal or negative the format prompt, and 0,
		// 1001 and far larger values the range prompt.
		String[][] cases = {{" ", "请输入充值金额"}, {"1.5", "请输入1~1000"}, {"-3", "请输入1~1000"},
				{"0", "请输入1~1000元之间"}, {"1001", "请输入1~1000元之间"}, {"99999999999", "请输入1~1000元之间"},
				{"42949673", "请输入1~1000元之间"}};
		for (String[] c : cases) {
			recharge.binding.rechargeMoneyEdit.setText(c[0]);
			recharge.binding.submitButton.performClick();
			awaitToast(c[1]);
		}
		// No invalid amount may have created an order.
		assertEquals(0, PreferenceStore.getInt("paymentId"));
		recharge.binding.rechargeMoneyEdit.setText("1000");
		recharge.binding.submitButton.performClick();
		// 1000, the top of the range, is accepted and the order's id is stored.
		Await.until(() -> PreferenceStore.getInt("paymentId") > 0);
	}
}
