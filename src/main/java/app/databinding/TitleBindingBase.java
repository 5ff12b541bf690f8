/*
 * Base binding holding a title bar and a content layout as public final fields, both set once in
 * the constructor after the component, root and field count go to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.xuexiang.xui.widget.actionbar.TitleBar;

public abstract class TitleBindingBase extends ViewDataBinding {

    @NonNull
    public final com.xuexiang.xui.widget.actionbar.TitleBar titleBar;
    @NonNull
    public final LinearLayout contentLayout;

    public TitleBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TitleBar titleBar, LinearLayout contentLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.contentLayout = contentLayout;
    }

}
