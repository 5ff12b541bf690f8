/*
 * Callback contract that a binding reference uses to give an observed value its lifecycle owner,
 * report changes and unbind it.
 */
package app.binding;

import androidx.annotation.RestrictTo;
import androidx.lifecycle.LifecycleOwner;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public interface BindingListener<T>
{
    void bindLifecycle(LifecycleOwner lifecycleOwner);

    void onChanged(T data);

    void onUnbind(T observable);
}
