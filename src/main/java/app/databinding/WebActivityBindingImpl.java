/*
 * Binds a web screen whose root is a RelativeLayout, mapping the title bar and the webview
 * container into slots 1 and 2 of a three-slot array and handing both to TitleBindingBase. Like
 * the other bindings here it has no variables. Its only state is a dirty flag that is set on
 * construction and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import net.zenratix.vax.R;

public class WebActivityBindingImpl extends TitleBindingBase {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.webview, 2);
  }

  public long mDirtyFlags = -1L;

  public WebActivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private WebActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The root is cast to RelativeLayout, unlike the LinearLayout roots of the other bindings, so
    // the layout's root element must be a RelativeLayout or the cast throws.
    super(bindingComponent, root, 0,
        (com.xuexiang.xui.widget.actionbar.TitleBar) bindings[1],
        (android.widget.LinearLayout) bindings[2]);
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    setRootTag(root);
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
