/*
 * Binds the tab host layout using the framework's tabhost, tabcontent and tabs ids at slots 1 to
 * 3, and mapBindings fills a four-slot array with the root LinearLayout at slot 0. The private
 * constructor passes the content frame, FragmentTabHost and TabWidget to TabHostBindingBase as
 * bindings 2, 1 and 3. The dirty flag only records whether a rebind is pending.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TabHostBinding extends TabHostBindingBase {

    @Nullable
    public static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        // These ids come from android.R rather than the app's R, since TabHost looks up its tab
        // widget and content frame by these framework ids.
        viewIds.put(android.R.id.tabhost, 1);
        viewIds.put(android.R.id.tabcontent, 2);
        viewIds.put(android.R.id.tabs, 3);
    }

    public TabHostBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIds));
    }

    private TabHostBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[2]
                , (androidx.fragment.app.FragmentTabHost) bindings[1]
                , (android.widget.TabWidget) bindings[3]
                );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1, replacing the all-ones initializer, and requests a rebind.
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
