/*
 * Runnable with two modes chosen by constructor. Mode 0 posts a recharge for an amount, stores the
 * returned paymentId and starts an ActionTask on a new thread. Mode 1 polls that payment's status,
 * rescheduling itself through PaymentScheduler until the status is settled or ten polls pass.
 */
package app.support;

import android.app.Activity;

import api.ApiClient;
import api.ShareApi;
import app.callbacks.ActionTask;
import net.zenratix.vax.provider.dto.RechargeDTO;
import net.zenratix.vax.provider.dto.RechargeGetStatusResultDTO;
import net.zenratix.vax.provider.dto.RechargeParamDTO;
import net.zenratix.vax.provider.dto.RechargeResultDTO;
import net.zenratix.vax.util.ToastUtils;
import prefs.PreferenceStore;
import status.TaskStatusUtils;

public final class PaymentTask implements Runnable{
	public final int mode;
	public final int value;
	/**
	 * Holds the Activity in mode 0 and the boxed poll count in mode 1.
	 */
	public final Object payload;

	public PaymentTask(int value,Activity activity){
		this.mode=0;
		this.value=value;
		this.payload=activity;
	}

	public PaymentTask(int paymentId,Integer total){
		this.mode=1;
		this.value=paymentId;
		this.payload=total;
	}

	@Override
	public final void run(){
		switch(this.mode){
			case 0:
				int money = this.value;
				Activity activity = (Activity) this.payload;
				ApiClient apiClient = ShareApi.instance;
				Integer amount = Integer.valueOf(money);
				RechargeParamDTO rechargeParamDTO = new RechargeParamDTO();
				rechargeParamDTO.setMoney(amount);
				Integer num = 2;
				rechargeParamDTO.setPayChannel(num);
				rechargeParamDTO.setTradeType(num);
				rechargeParamDTO.setDescription("文字提取");
				RechargeResultDTO resultDTO = apiClient.postJson("https://app.example/service/pay/recharge", rechargeParamDTO, RechargeResultDTO.class);
				RechargeDTO rechargeDTO2 = null;
				if (resultDTO != null) {
					if (resultDTO.successful()) {
						rechargeDTO2 = resultDTO.getData();
					} else {
						ToastUtils.toast(resultDTO.getMessage());
					}
				}
				if (rechargeDTO2 != null) {
					int paymentId=rechargeDTO2.getPaymentId();
					// commit writes synchronously, so any later schedulePaymentCheck reads this
					// id.
					PreferenceStore.preferences().edit().putInt("paymentId",paymentId).commit();
					new Thread(new ActionTask(activity, rechargeDTO2)).start();
				}
				break;
			case 1:
				// Stays 0 when the response is null, unsuccessful or matches no known code, which
				// keeps polling.
				int status=0;
				int paymentId = this.value;
				Integer count = (Integer) this.payload;
				RechargeGetStatusResultDTO statusResultDTO = ShareApi.instance.postJson("https://app.example/service/pay/getStatus?paymentId=" + paymentId, (Object) null, RechargeGetStatusResultDTO.class);
				if (statusResultDTO != null) {
					if (statusResultDTO.successful()) {
						int data = statusResultDTO.getData();
						int[] statuses = TaskStatusUtils.net$zenratix$vax$constant$PayStatusEnum$s$values();
						int length = statuses.length;
						int index = 0;
						while (true) {
							if (index >= length) {
								break;
							}
							int candidate = statuses[index];
							// Takes the first status whose code equals data.
							if (TaskStatusUtils.getStatusCode(candidate) == data) {
								status = candidate;
								break;
							}
							index++;
						}
					} else {
						ToastUtils.toast(statusResultDTO.getMessage());
					}
				}
				// 状态未知或仍在处理中时继续轮询，最多10次
				if (status == 0 || status == 1) {
					int next = count.intValue() + 1;
					// Count 9 gives 10, so polling stops with no toast.
					if (next < 10) {
						PaymentScheduler.schedulePaymentCheck(next);
					}
				} else {
					// Status 2 gives the success toast; any other settled status gives the failure
					// toast.
					ToastUtils.toast(status == 2 ? "充值成功" : "充值失败");
				}
				break;
		}
	}
}
