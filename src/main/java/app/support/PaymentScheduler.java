/*
 * Reads the last stored paymentId and schedules a status-polling PaymentTask one second later,
 * passing on the poll count.
 */
package app.support;

import java.util.concurrent.TimeUnit;

import net.zenratix.vax.util.ExecutorUtils;
import prefs.PreferenceStore;

public class PaymentScheduler {

	/**
	 * 调度轮询任务查询充值状态
	 * @param total 表示已累积轮询的次数（避免无限查询）。
	 */
	public static void schedulePaymentCheck(Integer total) {
		// 从SharedPreferences中获取paymentId
		int paymentId = PreferenceStore.getInt("paymentId");
		// 调度1秒后执行
		ExecutorUtils.schedule(new PaymentTask(paymentId, total), 1L, TimeUnit.SECONDS);
	}

}
