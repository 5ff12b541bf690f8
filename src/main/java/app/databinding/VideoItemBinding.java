/*
 * Video item binding base; its constructor takes duration, file name, file size and image views,
 * stores none, and forwards the rest upward.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class VideoItemBinding extends ViewDataBinding {
  public VideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView duration, TextView fileName, TextView fileSize, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
