/*
 * Binds the file list screen's views to FileListBindingBase fields. A static table gives seven
 * view ids the slots 1 to 7, and ViewDataBinding.mapBindings fills an eight-slot array from the
 * root, with slot 0 as the root LinearLayout. The private constructor casts each slot into place.
 * A dirty-flag long tracks whether a rebind is pending; with no variables or observed fields,
 * executeBindings only clears it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.zenratix.vax.R;

public class FileListBinding extends FileListBindingBase {

    @Nullable
    public static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        // Each slot number is the array index the private constructor reads for that view, so a
        // change here must be matched in the casts below.
        viewIds.put(R.id.titleBar, 1);
        viewIds.put(R.id.all, 2);
        viewIds.put(R.id.camera, 3);
        viewIds.put(R.id.weixin, 4);
        viewIds.put(R.id.storage, 5);
        viewIds.put(R.id.refreshLayout, 6);
        viewIds.put(R.id.fileListView, 7);
    }

    public FileListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 8 is the highest slot, 7, plus one for the root at slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIds));
    }

    private FileListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[5]
                , (com.xuexiang.xui.widget.actionbar.TitleBar) bindings[1]
                , (android.widget.LinearLayout) bindings[4]
                );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // The field initializer for mDirtyFlags has already run by now, so this overwrites its
        // all-ones value with 1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
