/*
 * Builds a BindingReference for one local field id of a binding, registered with the given
 * reference queue.
 */
package app.binding;

import androidx.annotation.RestrictTo;
import androidx.databinding.ViewDataBinding;

import java.lang.ref.ReferenceQueue;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public interface ReferenceFactory
{
    BindingReference create(ViewDataBinding binding, int localFieldId, ReferenceQueue<ViewDataBinding> referenceQueue);
}
