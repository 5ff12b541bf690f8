/*
 * Keeps the profile screen's avatar image, group list and nickname text as public final fields,
 * assigned once from MeBinding's constructor call.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MeBindingBase extends ViewDataBinding {

    @NonNull
    public final com.xuexiang.xui.widget.imageview.RadiusImageView avatarImage;
    @NonNull
    public final com.xuexiang.xui.widget.grouplist.XUIGroupListView meList;
    @NonNull
    public final TextView nicknameText;

    /**
     * The view parameters follow the order MeBinding passes them, bindings 2, 1, 4 and 3, so
     * reordering here needs the same change there.
     */
    public MeBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , com.xuexiang.xui.widget.imageview.RadiusImageView avatarImage, LinearLayout header
        , com.xuexiang.xui.widget.grouplist.XUIGroupListView meList, TextView nicknameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.meList = meList;
        this.nicknameText = nicknameText;
    }

}
