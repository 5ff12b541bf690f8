/*
 * Finds the five views of a LinearLayout-rooted layout and hands them to BindPhoneBinding; there
 * are no variables or observable fields to bind. Construction maps the view tree into a six-slot
 * array, clears the root's tag, marks the binding dirty and requests a rebind. executeBindings
 * then only clears the dirty flag, which is all that hasPendingBindings reads.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import net.zenratix.vax.R;

public class BindPhoneBindingImpl extends BindPhoneBinding {

  /**
   * Maps each view id to its slot in the bindings array; slot 0 is left for the root, so the ids
   * take slots 1 to 5.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.edit_phone_number, 2);
    sViewsWithIds.put(R.id.edit_verify_code, 3);
    sViewsWithIds.put(R.id.btn_get_verify_code, 4);
    sViewsWithIds.put(R.id.btn_submit, 5);
  }

  /**
   * Starts at -1L with every bit set; the constructor narrows it to 1, and zero means nothing is
   * waiting.
   */
  public long mDirtyFlags = -1L;

  public BindPhoneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private BindPhoneBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slot numbers match the id map, so bindings[4] is the view with id btn_get_verify_code
    // and becomes getVerifyCodeButton.
    super(bindingComponent, root, 0,
        (com.xuexiang.xui.widget.button.roundbutton.RoundButton) bindings[4],
        (com.xuexiang.xui.widget.textview.supertextview.SuperButton) bindings[5],
        (com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText) bindings[2],
        (com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText) bindings[3],
        (com.xuexiang.xui.widget.actionbar.TitleBar) bindings[1]);
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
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
