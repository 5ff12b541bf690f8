// Stand-in for androidx.databinding.DataBindingComponent (androidx data binding runtime, not served here).
package androidx.databinding;

public interface DataBindingComponent {
}
