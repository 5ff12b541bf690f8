/*
 * Binds the recharge screen: the title bar, remaining-minutes text, amount input and submit button
 * ids map to slots 1 to 4, and mapBindings fills a five-slot array with the root LinearLayout at
 * slot 0. The private constructor passes these views to RechargeBindingBase as bindings 4, 3, 2
 * and 1. No variables are bound, so the dirty flag only tells whether a rebind is pending.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.zenratix.vax.R;

public class RechargeBinding extends RechargeBindingBase {

    @Nullable
    public static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        viewIds.put(R.id.titleBar, 1);
        viewIds.put(R.id.remainMinutes, 2);
        viewIds.put(R.id.rechargeMoney, 3);
        viewIds.put(R.id.btn_submit, 4);
    }

    public RechargeBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 5 must stay one above the highest slot in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    private RechargeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.xuexiang.xui.widget.textview.supertextview.SuperButton) bindings[4]
                , (android.widget.EditText) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (com.xuexiang.xui.widget.actionbar.TitleBar) bindings[1]
                );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single set bit means everything must rebind; executeBindings clears it back to
                // zero.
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
