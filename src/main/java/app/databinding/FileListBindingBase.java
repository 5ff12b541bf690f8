/*
 * Stores the file picker's views for a subclass that finds them in the layout. The constructor
 * passes the component, root and local field count up to ViewDataBinding and keeps each view
 * exactly as given. Because the fields are final, every view must be supplied at construction.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * Holds the file picker's four navigation items, file list, refresh layout and title bar as final fields.
 */
public abstract class FileListBindingBase extends ViewDataBinding {

    @NonNull
    public final LinearLayout all;
    @NonNull
    public final LinearLayout camera;
    @NonNull
    public final RecyclerView fileList;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final LinearLayout storage;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final LinearLayout weixin;

    /**
     * The views come in alphabetical order after _localFieldCount. Four of them are LinearLayouts,
     * so swapping two of those still compiles but wires the wrong view.
     */
    public FileListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout all, LinearLayout camera, RecyclerView fileList, SmartRefreshLayout refreshLayout
        , LinearLayout storage, TitleBar titleBar, LinearLayout weixin
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.all = all;
        this.camera = camera;
        this.fileList = fileList;
        this.refreshLayout = refreshLayout;
        this.storage = storage;
        this.titleBar = titleBar;
        this.weixin = weixin;
    }
}
