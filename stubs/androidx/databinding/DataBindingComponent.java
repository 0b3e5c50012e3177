// Stand-in for the data binding runtime's DataBindingComponent (androidx.databinding runtime is
// not served; normally generated): the component handed to bindings. The app's layouts use no
// instance binding adapters, so it declares no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
