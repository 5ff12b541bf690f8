/*
 * Exposes the agreement screen's title bar and text view as typed fields, with no layout variables
 * behind them. The public constructor has mapBindings walk the root and fill an array whose slots
 * follow sViewsWithIds. The private constructor then casts those slots into the fields and tags
 * the root. With nothing bound, the rebind methods have no work to do.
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
 * Binding for activity_agreement: title bar and the agreement text.
 */
public class ActivityAgreementBinding extends ViewDataBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.content, 2);
  }

  @NonNull
  public final com.xuexiang.xui.widget.actionbar.TitleBar titleBar;
  @NonNull
  public final android.widget.TextView content;

  public ActivityAgreementBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 3 leaves slot 0 for the root and slots 1 and 2 for the two mapped ids; adding an
    // id means raising it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ActivityAgreementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // A different widget type at titleBar or content in the layout makes these casts throw
    // ClassCastException.
    this.titleBar = (com.xuexiang.xui.widget.actionbar.TitleBar) bindings[1];
    this.content = (android.widget.TextView) bindings[2];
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
