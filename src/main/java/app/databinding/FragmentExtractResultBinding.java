/*
 * Exposes the extraction result screen's title bar, text view and copy button as typed fields.
 * mapBindings collects the views into a four-slot array keyed by sViewsWithIds. The private
 * constructor casts slots 1 to 3 into the final fields and marks the root with setRootTag. No
 * variables are bound, so setVariable returns true for any id and hasPendingBindings always
 * returns false.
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
 * Binding for fragment_extract_result: title bar, transcribed text and the copy-link button.
 */
public class FragmentExtractResultBinding extends ViewDataBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.resultText, 2);
    sViewsWithIds.put(R.id.btnCopy, 3);
  }

  @NonNull
  public final com.xuexiang.xui.widget.actionbar.TitleBar titleBar;
  @NonNull
  public final android.widget.TextView resultText;
  @NonNull
  public final com.xuexiang.xui.widget.textview.supertextview.SuperButton copyButton;

  public FragmentExtractResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root at 0 and the three mapped ids at 1 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private FragmentExtractResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.titleBar = (com.xuexiang.xui.widget.actionbar.TitleBar) bindings[1];
    this.resultText = (android.widget.TextView) bindings[2];
    // copyButton is the view with id btnCopy; any widget type other than SuperButton at that id
    // throws ClassCastException here.
    this.copyButton = (com.xuexiang.xui.widget.textview.supertextview.SuperButton) bindings[3];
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
