/*
 * Builds an EditContentBinding from a LinearLayout-rooted view tree that has no bound variables.
 * The public constructor collects the views into a five-slot array. The private constructor casts
 * each slot to its field type, clears the root tag, links the root to this binding and schedules a
 * rebind that only resets the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import net.zenratix.vax.R;

public class EditContentBindingImpl extends EditContentBinding {

  /**
   * Slot numbers for the four ids; the webview id fills slot 3 and arrives in the webView field as
   * a plain LinearLayout.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.content, 2);
    sViewsWithIds.put(R.id.webview, 3);
    sViewsWithIds.put(R.id.btnSubmit, 4);
  }

  public long mDirtyFlags = -1L;

  public EditContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private EditContentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0,
        (com.xuexiang.xui.widget.textview.supertextview.SuperButton) bindings[4],
        (com.xuexiang.xui.widget.edittext.MultiLineEditText) bindings[2],
        (com.xuexiang.xui.widget.actionbar.TitleBar) bindings[1],
        (android.widget.LinearLayout) bindings[3]);
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // Set to 1 under the lock so that hasPendingBindings reports true until executeBindings runs
    // and writes zero.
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
