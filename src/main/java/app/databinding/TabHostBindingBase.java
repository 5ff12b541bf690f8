/*
 * Base for the tab host binding, taking the content frame, FragmentTabHost and TabWidget in the
 * order TabHostBinding passes them and forwarding the rest to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabWidget;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentTabHost;

public abstract class TabHostBindingBase extends ViewDataBinding {

    public TabHostBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout tabContent, FragmentTabHost tabhost, TabWidget tabs
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
