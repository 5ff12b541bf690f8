/*
 * Turns a LinearLayout-rooted video erase layout into a VideoEraseBinding by mapping four ids into
 * a five-slot array and casting each slot to its field type. The binding has no variables, so
 * construction and invalidateAll only mark the dirty flag and request a rebind, and
 * executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import net.zenratix.vax.R;

public class VideoEraseBindingImpl extends VideoEraseBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.btn_select_video, 2);
    sViewsWithIds.put(R.id.btn_begin_erase, 3);
    sViewsWithIds.put(R.id.crop_image_view, 4);
  }

  public long mDirtyFlags = -1L;

  public VideoEraseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private VideoEraseBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 2 becomes selectVideoButton and slot 3 becomes beginEraseButton; swapping the id map
    // entries would swap which button each field refers to.
    super(bindingComponent, root, 0,
        (com.xuexiang.xui.widget.textview.supertextview.SuperButton) bindings[2],
        (com.xuexiang.xui.widget.textview.supertextview.SuperButton) bindings[3],
        (com.xuexiang.xui.widget.imageview.crop.CropImageView) bindings[4],
        (com.xuexiang.xui.widget.actionbar.TitleBar) bindings[1]);
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    // Links the root view to this binding before the first rebind is requested.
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

  /**
   * Clears the flag without touching any view, since no expressions are bound.
   */
  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
