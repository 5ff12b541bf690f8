/*
 * Holds the login screen's views as public final fields, set once in the constructor from the
 * values LoginBinding casts out of its bindings array, so callers reach each view directly from
 * the binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

public abstract class LoginBindingBase extends ViewDataBinding {

    @NonNull
    public final RoundButton getVerifyCodeButton;
    @NonNull
    public final SuperButton loginButton;
    @NonNull
    public final MaterialEditText phoneNumberEdit;
    @NonNull
    public final MaterialEditText verifyCodeEdit;
    @NonNull
    public final com.xuexiang.xui.widget.actionbar.TitleBar titleBar;

    /**
     * Parameter order must match the call in LoginBinding, which passes bindings 4, 5, 2, 3 and 1;
     * swapping the two same-typed inputs would silently exchange the phone and code fields.
     */
    public LoginBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , RoundButton getVerifyCodeButton, SuperButton loginButton, MaterialEditText phoneNumberEdit
        , MaterialEditText verifyCodeEdit, TitleBar titleBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.getVerifyCodeButton = getVerifyCodeButton;
        this.loginButton = loginButton;
        this.phoneNumberEdit = phoneNumberEdit;
        this.verifyCodeEdit = verifyCodeEdit;
        this.titleBar = titleBar;
    }

}
