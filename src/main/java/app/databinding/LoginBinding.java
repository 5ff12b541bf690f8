/*
 * Binds the login screen: five view ids map to slots 1 to 5, and mapBindings fills a six-slot
 * array from the root. The private constructor casts the slots into LoginBindingBase, passing the
 * verify-code button, login button, phone input, code input and title bar as bindings 4, 5, 2, 3
 * and 1. Slot 0 is the root LinearLayout, whose tag is cleared.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.zenratix.vax.R;

public class LoginBinding extends LoginBindingBase {

    @Nullable
    public static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        // The numbers are array indices, not view ids; reordering them without the casts below
        // would put the wrong view in a field or throw ClassCastException.
        viewIds.put(R.id.titleBar, 1);
        viewIds.put(R.id.edit_phone_number, 2);
        viewIds.put(R.id.edit_verify_code, 3);
        viewIds.put(R.id.btn_get_verify_code, 4);
        viewIds.put(R.id.btn_login, 5);
    }

    public LoginBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIds));
    }

    private LoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.xuexiang.xui.widget.button.roundbutton.RoundButton) bindings[4]
                , (com.xuexiang.xui.widget.textview.supertextview.SuperButton) bindings[5]
                , (com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText) bindings[2]
                , (com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText) bindings[3]
                , (com.xuexiang.xui.widget.actionbar.TitleBar) bindings[1]
                );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and requests the first rebind; the all-ones field initializer
        // has already run because it follows the super call.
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
