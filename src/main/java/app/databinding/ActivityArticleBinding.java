/*
 * Exposes the article screen's title bar, share button and page container as typed fields.
 * mapBindings gathers the views into a four-slot array keyed by sViewsWithIds. The private
 * constructor casts slots 1 to 3 into the final fields, and setRootTag marks the root as bound. No
 * layout variables exist, so setVariable accepts any id without storing anything, and
 * executeBindings does nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.zenratix.vax.R;

/**
 * Binding for activity_article: title bar, share button and the web page container.
 */
public class ActivityArticleBinding extends ViewDataBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.btnShare, 2);
    sViewsWithIds.put(R.id.webview, 3);
  }

  @NonNull
  public final com.xuexiang.xui.widget.actionbar.TitleBar titleBar;
  @NonNull
  public final com.xuexiang.xui.widget.textview.supertextview.SuperButton shareButton;
  @NonNull
  public final android.widget.LinearLayout webContainer;

  public ActivityArticleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root at 0 and the three mapped ids at 1 to 3; a new id needs a larger count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ActivityArticleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.titleBar = (com.xuexiang.xui.widget.actionbar.TitleBar) bindings[1];
    // Field names differ from the ids (btnShare, webview); only the slot number ties each field to
    // its view.
    this.shareButton = (com.xuexiang.xui.widget.textview.supertextview.SuperButton) bindings[2];
    this.webContainer = (android.widget.LinearLayout) bindings[3];
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
  }
}
