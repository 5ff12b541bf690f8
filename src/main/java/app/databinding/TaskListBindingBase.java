/*
 * Holds the task list screen's loading view, refresh layout, recycler view and tip text as public
 * final fields, each set once from the values TaskListBinding casts out of its bindings array.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.progress.loading.LoadingViewLayout;

public abstract class TaskListBindingBase extends ViewDataBinding {

    @NonNull
    public final LoadingViewLayout loadingView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView taskList;
    @NonNull
    public final TextView tipText;

    /**
     * Parameters follow the order TaskListBinding passes them, bindings 2, 3, 4 and 1.
     */
    public TaskListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , com.xuexiang.xui.widget.progress.loading.LoadingViewLayout loadingView, com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout
        , androidx.recyclerview.widget.RecyclerView taskList, TextView tipText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingView = loadingView;
        this.refreshLayout = refreshLayout;
        this.taskList = taskList;
        this.tipText = tipText;
    }

}
