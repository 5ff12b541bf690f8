/*
 * Weak reference to a data binding that also holds a field id, a listener and the value currently
 * observed for that field. Reading the binding through getBinding releases the value as soon as
 * the binding has been collected. releaseValue has the listener unbind the value before clearing
 * it.
 */
package app.binding;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.databinding.ViewDataBinding;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class BindingReference<T> extends WeakReference<ViewDataBinding>
{
    public final int bindingId;

    public final BindingListener<T> listener;

    public T value;

    public BindingReference(ViewDataBinding binding, int bindingId, BindingListener<T> listener, ReferenceQueue<ViewDataBinding> referenceQueue)
    {
        // When the queue is non-null, this reference is put on it once the binding is garbage
        // collected.
        super(binding, referenceQueue);
        this.bindingId = bindingId;
        this.listener = listener;
    }

    @Nullable
    public ViewDataBinding getBinding()
    {
        ViewDataBinding viewDataBinding = get();
        if (viewDataBinding == null)
            releaseValue();
        return viewDataBinding;
    }

    public boolean releaseValue()
    {
        boolean removedFromObservers;
        if (this.value != null)
        {
            this.listener.onUnbind(this.value);
            removedFromObservers = true;
        }
        else { removedFromObservers = false; }
        this.value = null;
        // True only when a non-null value was present and onUnbind ran, so a second call returns
        // false.
        return removedFromObservers;
    }
}
