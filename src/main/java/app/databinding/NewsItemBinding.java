/*
 * News item binding base whose constructor takes three views but stores none, forwarding only the
 * component, root and field count upward.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class NewsItemBinding extends ViewDataBinding {
  public NewsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView createTime, ImageView imgUrl, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
