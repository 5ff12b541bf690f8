/*
 * Keeps the image and the name text of a folder list item as final fields, set once by the
 * constructor after the base ViewDataBinding receives the component, root and local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FolderItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView folderImg;

  @NonNull
  public final TextView folderName;

  public FolderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView folderImg, TextView folderName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.folderImg = folderImg;
    this.folderName = folderName;
  }
}
