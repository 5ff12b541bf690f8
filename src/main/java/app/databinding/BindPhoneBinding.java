/*
 * Holds the five views of a phone-binding screen as final fields so callers reach them without
 * looking them up: a title bar, phone number and verification code inputs, a button that requests
 * a code, and a submit button. A subclass supplies the actual views through the constructor. The
 * constructor passes the binding component, root and field count on to ViewDataBinding before
 * storing the views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

public abstract class BindPhoneBinding extends ViewDataBinding {
  @NonNull
  public final RoundButton getVerifyCodeButton;

  @NonNull
  public final SuperButton submitButton;

  @NonNull
  public final MaterialEditText phoneNumberEdit;

  @NonNull
  public final MaterialEditText verifyCodeEdit;

  @NonNull
  public final TitleBar titleBar;

  public BindPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundButton getVerifyCodeButton, SuperButton submitButton, MaterialEditText phoneNumberEdit,
      MaterialEditText verifyCodeEdit, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.getVerifyCodeButton = getVerifyCodeButton;
    this.submitButton = submitButton;
    this.phoneNumberEdit = phoneNumberEdit;
    this.verifyCodeEdit = verifyCodeEdit;
    this.titleBar = titleBar;
  }
}
