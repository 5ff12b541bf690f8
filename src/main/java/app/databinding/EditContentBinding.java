/*
 * Exposes four views of a content-editing screen as final fields: a title bar, a multi-line text
 * input, a submit button and a LinearLayout field named webView. The subclass passes in the views
 * it found. The constructor forwards the binding component, root and local field count to
 * ViewDataBinding and stores the rest.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.MultiLineEditText;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

public abstract class EditContentBinding extends ViewDataBinding {
  @NonNull
  public final SuperButton submitButton;

  @NonNull
  public final MultiLineEditText contentEdit;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LinearLayout webView;

  public EditContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SuperButton submitButton, MultiLineEditText contentEdit, TitleBar titleBar,
      LinearLayout webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.contentEdit = contentEdit;
    this.titleBar = titleBar;
    this.webView = webView;
  }
}
