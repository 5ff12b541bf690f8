/*
 * Holds the recharge screen's submit button, amount input, remaining-minutes text and title bar as
 * public final fields, each assigned once from the values RechargeBinding casts out of its
 * bindings array.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.xuexiang.xui.widget.actionbar.TitleBar;

public abstract class RechargeBindingBase extends ViewDataBinding {

    @NonNull
    public final com.xuexiang.xui.widget.textview.supertextview.SuperButton submitButton;
    @NonNull
    public final EditText rechargeMoneyEdit;
    @NonNull
    public final TextView remainMinutesText;
    @NonNull
    public final com.xuexiang.xui.widget.actionbar.TitleBar titleBar;

    /**
     * Parameter order matches RechargeBinding's call, which passes bindings 4, 3, 2 and 1, so
     * changing one side means changing the other.
     */
    public RechargeBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , com.xuexiang.xui.widget.textview.supertextview.SuperButton submitButton, EditText rechargeMoneyEdit
        , TextView remainMinutesText, TitleBar titleBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.rechargeMoneyEdit = rechargeMoneyEdit;
        this.remainMinutesText = remainMinutesText;
        this.titleBar = titleBar;
    }

}
