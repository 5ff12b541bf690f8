/*
 * Holds the views of a video erase screen as final fields: a title bar, buttons to select a video
 * and to start erasing, and a crop image view. The subclass passes the views it found into the
 * constructor. The constructor forwards the component, root and local field count to
 * ViewDataBinding before storing the views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.crop.CropImageView;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

public abstract class VideoEraseBinding extends ViewDataBinding {
  @NonNull
  public final SuperButton selectVideoButton;

  @NonNull
  public final SuperButton beginEraseButton;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final TitleBar titleBar;

  public VideoEraseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SuperButton selectVideoButton, SuperButton beginEraseButton, CropImageView cropImageView,
      TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectVideoButton = selectVideoButton;
    this.beginEraseButton = beginEraseButton;
    this.cropImageView = cropImageView;
    this.titleBar = titleBar;
  }
}
