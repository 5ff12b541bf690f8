/*
 * Exposes the find screen's refresh layout, article list and loading view as typed fields.
 * mapBindings fills a four-slot array keyed by sViewsWithIds. The private constructor casts slots
 * 1 to 3 into the final fields and marks the root as bound. With no layout variables, setVariable
 * accepts any id, onFieldChange reports no change and executeBindings is empty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.zenratix.vax.R;

/**
 * Binding for fragment_find: article list, its refresh layout and the loading view.
 */
public class FragmentFindBinding extends ViewDataBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.refreshLayout, 1);
    sViewsWithIds.put(R.id.articleListView, 2);
    sViewsWithIds.put(R.id.loading_view, 3);
  }

  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  @NonNull
  public final com.xuexiang.xui.widget.progress.loading.LoadingViewLayout loadingDialog;

  public FragmentFindBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root at 0 and refreshLayout, articleListView and loading_view at 1, 2 and 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private FragmentFindBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.refreshLayout = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1];
    // recyclerView is the view with id articleListView, and loadingDialog is the LoadingViewLayout
    // with id loading_view, not a dialog.
    this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[2];
    this.loadingDialog = (com.xuexiang.xui.widget.progress.loading.LoadingViewLayout) bindings[3];
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
  }
}
