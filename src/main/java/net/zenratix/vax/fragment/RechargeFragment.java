/*
 * Recharge page that shows the user's remaining minutes and submits a payment. initView wires the
 * back and submit buttons and fetches user info on an ExecutorUtils thread; the result, or null on
 * failure, is posted to the UI thread for updateRemainingTime. confirmRecharge accepts a whole
 * number of yuan from 1 to 1000, converts it to hundredths and hands it with the activity to a
 * PaymentTask on the executor.
 */
package net.zenratix.vax.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import api.UserSessionApi;

import app.databinding.RechargeBindingBase;

import net.zenratix.vax.R;
import net.zenratix.vax.provider.dto.UserDTO;
import net.zenratix.vax.provider.dto.UserGetUserInfoResultDTO;
import net.zenratix.vax.util.ExecutorUtils;
import net.zenratix.vax.util.ToastUtils;

import app.support.FragmentStack;
import app.support.PaymentTask;

import text.StringUtils;

public class RechargeFragment extends BaseFragment<RechargeBindingBase> {

    private static void closePage(View v) {
        FragmentStack.popFragment();
    }

    /**
     * Blocking call, run from initView on the executor. A null or unsuccessful response leaves
     * userInfo null, so the page shows the unknown text; a failure also toasts the server's
     * message.
     */
    public void loadUserInfo() {
        UserGetUserInfoResultDTO result = UserSessionApi.instance.postJson("https://service.example/vax-service/user/getUserInfo", null, UserGetUserInfoResultDTO.class);
        UserDTO userInfo = null;
        if (result != null) {
            if (result.successful()) {
                userInfo = result.getData();
            } else {
                ToastUtils.toast(result.getMessage());
            }
        }
        // The lambda needs an effectively final variable, and userInfo is reassigned above, hence
        // the copy.
        UserDTO loadedInfo = userInfo;
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            updateRemainingTime(loadedInfo);
        });
    }

    /**
     * A score of 30 is shown as "剩余时长：30分钟"; a null user shows "未知" instead.
     */
    public void updateRemainingTime(UserDTO userInfo) {
        String remainingTime = "未知";
        if (userInfo != null) {
            remainingTime = userInfo.getScore() + "分钟";
        }
        binding.remainMinutesText.setText("剩余时长：" + remainingTime);
    }

    public void confirmRecharge(View v) {
        // 检查充值金额输入
        String rechargeMoney = binding.rechargeMoneyEdit.getText().toString().trim();
        String msg = null;
        if (StringUtils.isBlank(rechargeMoney)) {
            msg = "请输入充值金额";
        } else {
            // 检查是否为数字
            boolean numeric = StringUtils.isBlank(rechargeMoney);
            // Blank input was handled by the first branch, so numeric starts false here and the
            // digit scan runs; any non-digit, as in "12.5" or "-3", gives the format toast.
            if (!numeric) {
                numeric = true;
                for (int i = 0, n = rechargeMoney.length(); i < n; ++i) {
                    char c = rechargeMoney.charAt(i);
                    if (!Character.isDigit(c)) {
                        numeric = false;
                        break;
                    }
                }
            }
            if (numeric) {
                int money;
                try {
                    // The amount is passed in hundredths of a yuan: "25" becomes 2500, and the
                    // 1000 limit is 100000. Digits too long for an int make parseInt throw, and
                    // hundredths too many for an int make multiplyExact throw; both map to -1 and
                    // fail the range check. "0" or "000" gives 0 and is rejected as well.
                    money = Math.multiplyExact(Integer.parseInt(rechargeMoney), 100);
                } catch (NumberFormatException | ArithmeticException e) {
                    money = -1;
                }
                // Bounds are in hundredths: "1" gives 100, the lowest accepted, and "1000" gives
                // 100000, the highest; "1001" gives 100100 and is rejected.
                if (money <= 0 || money > 100000) {
                    msg = "请输入1~1000元之间";
                } else {
                    // The activity is read here on the UI thread before the task leaves it;
                    // PaymentTask gets the amount in hundredths.
                    FragmentActivity activity = getActivity();
                    ExecutorUtils.execute(new PaymentTask(money, activity));
                }
            } else {
                msg = "请输入1~1000";
            }
        }
        if (msg != null) {
            ToastUtils.toast(msg);
        }
    }
    
    @Override
    public void initView() {
        binding.titleBar.setLeftClickListener(v -> closePage(v));
        binding.submitButton.setOnClickListener(v -> confirmRecharge(v));
        ExecutorUtils.execute(this::loadUserInfo);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_recharge;
    }

}
