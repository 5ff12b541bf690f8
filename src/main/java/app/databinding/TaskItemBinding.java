/*
 * Task item binding base; its constructor takes a delete button and three text views, stores none,
 * and forwards the rest upward.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TaskItemBinding extends ViewDataBinding {
  public TaskItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button deleteTask, TextView handleTime, TextView status, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
