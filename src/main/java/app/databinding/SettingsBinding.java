/*
 * Binds the settings screen's thirteen views: a static table gives them slots 1 to 13, and
 * mapBindings fills a fourteen-slot array from the root LinearLayout at slot 0. The private
 * constructor casts each slot to its widget type and passes all thirteen to SettingsBindingBase.
 * The layout binds no variables, so the dirty-flag methods only track whether a rebind has been
 * requested, and executeBindings just clears it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.zenratix.vax.R;

public class SettingsBinding extends SettingsBindingBase {

    @Nullable
    public static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        viewIds.put(R.id.titleBar, 1);
        // Slot 2 is the player view, passed seventh in the constructor call below; every slot here
        // must line up with one cast there.
        viewIds.put(R.id.playerView, 2);
        viewIds.put(R.id.localeChoose, 3);
        viewIds.put(R.id.radio_zh, 4);
        viewIds.put(R.id.radio_en, 5);
        viewIds.put(R.id.settingCompress, 6);
        viewIds.put(R.id.edit_fps, 7);
        viewIds.put(R.id.edit_bps, 8);
        viewIds.put(R.id.shareTipBox, 9);
        viewIds.put(R.id.shareTip, 10);
        viewIds.put(R.id.mediaChoose, 11);
        viewIds.put(R.id.btnChooseMedia, 12);
        viewIds.put(R.id.btnOpenShare, 13);
    }

    public SettingsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen is the root at slot 0 plus thirteen mapped views, so adding a view id means
        // raising this count and adding a cast.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, viewIds));
    }

    private SettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor's parameters, not slot order: buttons 12 and
        // 13, the bps and fps inputs 8 and 7, then the locale and media layouts 3 and 11.
        super(bindingComponent, root, 0
                , (com.xuexiang.xui.widget.textview.supertextview.SuperButton) bindings[12]
                , (com.xuexiang.xui.widget.textview.supertextview.SuperButton) bindings[13]
                , (android.widget.EditText) bindings[8]
                , (android.widget.EditText) bindings[7]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[11]
                , (io.microshow.rxffmpeg.player.RxFFmpegPlayerView) bindings[2]
                , (android.widget.RadioButton) bindings[5]
                , (android.widget.RadioButton) bindings[4]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.TextView) bindings[10]
                , (android.widget.LinearLayout) bindings[9]
                , (com.xuexiang.xui.widget.actionbar.TitleBar) bindings[1]
                );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Replaces the all-ones field value with 1 and requests the first rebind.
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
