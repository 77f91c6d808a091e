// Stand-in for androidx.databinding:databinding-runtime (not served): the component interface generated
// code passes to the mappers; the app declares no binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
