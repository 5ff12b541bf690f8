/*
 * Phone-number login screen: both buttons check for an 11-digit number starting with 1 and a
 * second digit from 2 to 9, then run the network call on ExecutorUtils. Code requests are
 * throttled through sendTime, and a successful login saves the session and pops this fragment.
 */
package net.zenratix.vax.fragment;

import android.view.View;

import session.UserSessionStore;

import java.util.regex.Pattern;

import api.UserSessionApi;
import api.ValidCodeApi;

import app.databinding.LoginBindingBase;
import app.support.FragmentStack;

import net.zenratix.vax.R;
import net.zenratix.vax.provider.dto.UserLoginParamDTO;
import net.zenratix.vax.provider.dto.UserLoginResultDTO;
import net.zenratix.vax.util.ExecutorUtils;
import net.zenratix.vax.util.LogUtils;
import net.zenratix.vax.util.ToastUtils;

import text.StringUtils;

public class LoginFragment extends BaseFragment<LoginBindingBase> {
    /**
     * Millis of the last code the server accepted; 0 at first, so the first request is never
     * throttled, and set only when sendValidCode succeeds.
     */
    private long sendTime;

    @Override
    public int layoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initView() {
        binding.titleBar.setLeftClickListener(view -> FragmentStack.popFragment());
        binding.getVerifyCodeButton.setOnClickListener(view -> handleGetCodeClick(view));
        binding.loginButton.setOnClickListener(view -> handleLoginClick(view));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void doGetValidCode() {
        String phone = binding.phoneNumberEdit.getEditValue();
        String regex = "^[1][2-9][0-9]{9}$";
        if (!Pattern.matches(regex, phone)) {
            ToastUtils.toast("请输入正确手机号");
            return;
        }
        // Allow one code request per minute
        if (sendTime + 60000L > System.currentTimeMillis()) {
            ToastUtils.toast("验证码已发送");
            return;
        }
        ExecutorUtils.execute(() -> sendValidCode(phone));
    }

    /**
     * Runs on the executor; a null response shows nothing, and exceptions are logged, not shown.
     * The fragment is popped only after a successful response whose session was saved.
     */
    public static void performLogin(String phone, String validCode) {
        boolean success;
        UserLoginParamDTO param = new UserLoginParamDTO();
        param.setPhone(phone);
        param.setValidCode(validCode);
        success = false;
        try {
            UserLoginResultDTO result = UserSessionApi.instance.postJson("https://app.example/vax-service/user/login", param, UserLoginResultDTO.class);
            if (result != null) {
                if (result.successful()) {
                    UserSessionStore.saveSession(result.getData());
                    success = true;
                    ToastUtils.toast("登录成功");
                } else {
                    ToastUtils.toast(result.getMessage());
                }
            }
        } catch (Exception e) {
            LogUtils.error(UserSessionApi.class, e);
        }
        if (success) {
            FragmentStack.popFragment();
        }
    }

    private void doLogin() {
        String phone = binding.phoneNumberEdit.getEditValue();
        String regex = "^[1][2-9][0-9]{9}$";
        if (!Pattern.matches(regex, phone)) {
            ToastUtils.toast("请输入正确手机号");
            return;
        }
        // Only emptiness is checked here; the server decides whether the code is valid.
        String validCode = binding.verifyCodeEdit.getEditValue();
        if (StringUtils.isEmpty(validCode)) {
            ToastUtils.toast("请输入验证码");
            return;
        }
        ExecutorUtils.execute(() -> performLogin(phone, validCode));
    }

    /**
     * A failed send leaves sendTime untouched, so the user may retry at once.
     */
    public void sendValidCode(String phone) {
        if (ValidCodeApi.instance.sendValidCode(phone)) {
            sendTime = System.currentTimeMillis();
            ToastUtils.toast("验证码已发送");
        }
    }

    public void handleGetCodeClick(View v) {
        doGetValidCode();
    }

    public void handleLoginClick(View v) {
        doLogin();
    }
}
