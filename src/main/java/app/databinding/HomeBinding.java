/*
 * Abstract holder for the home screen's views. HomeBindingImpl finds them in the layout and passes
 * them up, and they stay fixed as final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xui.widget.button.roundbutton.RoundButton;

/**
 * Holds the home screen's grid, notice button, notice box and banner as final fields.
 */
public abstract class HomeBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RoundButton noticeText;
    @NonNull
    public final LinearLayout noticeLayout;
    @NonNull
    public final ImageView bannerView;

    /**
     * Parameter order is recyclerView, noticeText, noticeLayout, bannerView. HomeBindingImpl fills
     * them with slots 2, 4, 3 and 1 in that order, so the order here must match.
     */
    public HomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView, RoundButton noticeText, LinearLayout noticeLayout, ImageView bannerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.noticeText = noticeText;
        this.noticeLayout = noticeLayout;
        this.bannerView = bannerView;
    }
}
