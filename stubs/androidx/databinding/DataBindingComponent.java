// Replacement of the data-binding runtime's DataBindingComponent (androidx.databinding:databinding-runtime,
// Google Maven only, not served here): the component that binding classes take; this app's bindings use
// no binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
