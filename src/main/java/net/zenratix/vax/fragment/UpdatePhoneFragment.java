/*
 * Lets the user change their phone number. Asking for a code checks the typed number, starts a
 * 60-second countdown on the code button and hands the number to a background task. Submitting
 * checks both the number and the code, then hands them to an executor task. updatePhoneRemote
 * posts the pair as JSON, shows the answer as a toast and leaves the screen only on success. The
 * static click methods take the fragment as an argument, so outside listeners can reach the
 * private handlers.
 */
package net.zenratix.vax.fragment;

import android.view.View;

import com.xuexiang.xui.utils.CountDownButtonHelper;

import java.util.regex.Pattern;

import text.StringUtils;

import app.callbacks.BackgroundTask;
import app.callbacks.PickerClickRouter;
import app.callbacks.ToolbarClickRouter;

import net.zenratix.vax.R;
import net.zenratix.vax.provider.dto.BaseDTO;
import net.zenratix.vax.provider.dto.UserUpdatePhoneParamDTO;
import net.zenratix.vax.util.ExecutorUtils;
import net.zenratix.vax.util.ToastUtils;

import app.databinding.BindPhoneBinding;

import api.UserSessionApi;
import api.ValidCodeApi;

import app.support.FragmentStack;

import app.task.CredentialTask;

public class UpdatePhoneFragment extends BaseFragment<BindPhoneBinding> {

    /**
     * Created in initView and recycled in onDestroyView, so it is null until initView has run.
     */
    private CountDownButtonHelper countDownHelper;

    public static void sendValidCode(String phone) {
        ValidCodeApi.instance.sendValidCode(phone);
    }

    /**
     * Only a non-null, successful result pops the fragment. A failed result shows the server
     * message, and a null result shows nothing, so the user stays on the screen.
     */
    public static void updatePhoneRemote(String phone, String code) {
        BaseDTO result;
        boolean isSuccess = false;
        UserUpdatePhoneParamDTO paramDTO = new UserUpdatePhoneParamDTO();
        paramDTO.setPhone(phone);
        paramDTO.setValidCode(code);
        result = UserSessionApi.instance.postJson("https://www.service.example/vax-service/user/updatePhone", paramDTO, BaseDTO.class);
        if (result != null) {
            if (result.successful()) {
                isSuccess = true;
                ToastUtils.toast("改手机号成功");
            } else {
                ToastUtils.toast(result.getMessage());
            }
        }
        if (isSuccess) {
            FragmentStack.popFragment();
        }
    }
    @Override
    public int layoutId() {
        return R.layout.fragment_update_phone;
    }

    @Override
    public void initView() {
        binding.titleBar.setLeftClickListener(v -> FragmentStack.popFragment());
        binding.submitButton.setOnClickListener(new PickerClickRouter(this));
        binding.getVerifyCodeButton.setOnClickListener(new ToolbarClickRouter(this));
        countDownHelper = new CountDownButtonHelper(binding.getVerifyCodeButton, 60);
    }

    private void doGetValidCode() {
        String phone = binding.phoneNumberEdit.getEditValue();
        // Needs exactly 11 digits: a leading 1, a digit from 2 to 9, then nine
        // digits. For example, 13800000000 passes and the 10-digit 1380000000 fails.
        boolean matches = Pattern.matches("^[1][2-9][0-9]{9}$", phone);
        if (!matches) {
            ToastUtils.toast("请输入正确手机号");
            return;
        }
        // The countdown starts only after the number passes the check, so an invalid number never
        // locks the button.
        countDownHelper.start();
        ExecutorUtils.execute(new BackgroundTask(phone));
    }
    private void doUpdatePhone() {
        String phone = binding.phoneNumberEdit.getEditValue();
        // The check from doGetValidCode is repeated because the number can be edited after a code
        // was requested.
        boolean matches = Pattern.matches("^[1][2-9][0-9]{9}$", phone);
        if (!matches) {
            ToastUtils.toast("请输入正确手机号");
            return;
        }
        String code = binding.verifyCodeEdit.getEditValue();
        // Only emptiness is checked here; no length or digit rule applies to the code.
        if (StringUtils.isEmpty(code)) {
            ToastUtils.toast("请输入验证码");
            return;
        }
        ExecutorUtils.execute(new CredentialTask(phone, code, 1));
    }
    public static void onGetCodeClick(UpdatePhoneFragment fragment, View view) {
        fragment.doGetValidCode();
    }
    public static void onUpdatePhoneClick(UpdatePhoneFragment fragment, View view) {
        fragment.doUpdatePhone();
    }
    @Override
    public void onDestroyView() {
        // Stops the countdown tied to the button before the view goes away; the null check covers
        // a view destroyed before initView ran.
        if (null != countDownHelper) {
            countDownHelper.recycle();
        }
        super.onDestroyView();
    }
}
