/*
 * Offers phone or WeChat login in a dialog 80% of the screen wide. Phone login pushes a new
 * LoginFragment on top of the fragment given to setFragment. WeChat login sends a WeChat OpenSDK
 * authorization request through App.wxApi. Both handlers cancel the dialog afterwards. When
 * AppUtils.isTrial is true, the WeChat button is hidden and only phone login remains.
 */
package net.zenratix.vax.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import app.callbacks.ActionClickRouter;
import app.callbacks.UpgradeClickRouter;

import app.support.FragmentStack;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import net.zenratix.vax.App;
import net.zenratix.vax.R;
import net.zenratix.vax.fragment.LoginFragment;
import net.zenratix.vax.util.AppUtils;

/**
 * 登录方式选择对话框
 */
public class LoginDialog extends Dialog {

    /**
     * Host fragment for FragmentStack.pushFragment; it stays null until setFragment is called.
     */
    private Fragment fragment;


    public LoginDialog(Context context) {
        super(context, R.style.Dialog);
    }

    private void initView() {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_login, null);
        this.setContentView(view);
        view.findViewById(R.id.phoneLogin).setOnClickListener(new ActionClickRouter(this));
        view.findViewById(R.id.weixinLogin).setOnClickListener(new UpgradeClickRouter(this));

        if (AppUtils.isTrial()) {
            view.findViewById(R.id.weixinLogin).setVisibility(View.GONE);
        }

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Resources resources = this.getContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Only the width is changed; the height stays as the layout parameters already set it.
        lp.width = (int) (dm.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    private void weixinLogin() {
        final SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope asks WeChat for user-info authorization, and the state value
        // is returned unchanged in the auth response.
        req.scope = "snsapi_userinfo";
        req.state = "1";
        App.wxApi.sendReq(req);
        // The dialog closes right after the request is sent; the login result is not handled in
        // this class.
        this.cancel();
    }

    private void phoneLogin() {
        FragmentStack.pushFragment(this.fragment, new LoginFragment());
        this.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initView();
    }

    /**
     * Static entry points that forward button clicks to the private login handlers.
     */
    public static void bindPhoneLogin(LoginDialog dialog, View view) {
        dialog.phoneLogin();
    }

    public static void bindWeixinLogin(LoginDialog dialog, View view) {
        dialog.weixinLogin();
    }


    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
