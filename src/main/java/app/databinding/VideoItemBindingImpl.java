/*
 * Gathers a video item's image, file name, file size and duration views from a LinearLayout root
 * into a five-slot array for VideoItemBinding, which does not keep them. Rebinding does no view
 * work: the dirty flag is set on construction and by invalidateAll, and executeBindings resets it
 * to zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import net.zenratix.vax.R;

public class VideoItemBindingImpl extends VideoItemBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image, 1);
    sViewsWithIds.put(R.id.fileName, 2);
    sViewsWithIds.put(R.id.fileSize, 3);
    sViewsWithIds.put(R.id.duration, 4);
  }

  public long mDirtyFlags = -1L;

  public VideoItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots hold the root in slot 0 and the four mapped ids in slots 1 to 4; a view missing
    // from the tree leaves its slot null.
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private VideoItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passed in superclass order, so duration is slot 4, fileName slot 2, fileSize slot 3 and
    // image slot 1.
    super(bindingComponent, root, 0,
        (android.widget.TextView) bindings[4],
        (android.widget.TextView) bindings[2],
        (android.widget.TextView) bindings[3],
        (android.widget.ImageView) bindings[1]);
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
