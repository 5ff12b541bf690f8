/*
 * Binds the profile screen: the header, avatar, nickname and list ids map to slots 1 to 4, and
 * mapBindings fills a five-slot array with the root ScrollView at slot 0. The private constructor
 * passes the avatar, header, list and nickname to MeBindingBase as bindings 2, 1, 4 and 3. No
 * variables or observed fields exist, so the dirty flag only marks whether a rebind is pending.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.zenratix.vax.R;

public class MeBinding extends MeBindingBase {

    @Nullable
    public static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        viewIds.put(R.id.header, 1);
        viewIds.put(R.id.avatarImageView, 2);
        viewIds.put(R.id.nickname, 3);
        viewIds.put(R.id.me_list, 4);
    }

    public MeBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    private MeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.xuexiang.xui.widget.imageview.RadiusImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
                , (com.xuexiang.xui.widget.grouplist.XUIGroupListView) bindings[4]
                , (android.widget.TextView) bindings[3]
                );
        ((android.widget.ScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so mDirtyFlags goes from all ones to 1 and a rebind is
        // requested.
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
