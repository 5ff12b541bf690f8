/*
 * Web fragment binding base; its constructor takes a title bar and a LinearLayout container,
 * stores neither, and forwards the rest upward.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.xuexiang.xui.widget.actionbar.TitleBar;

public abstract class WebFragmentBinding extends ViewDataBinding {
  public WebFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBar titleBar, LinearLayout webView) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
