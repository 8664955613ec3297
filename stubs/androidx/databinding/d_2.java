/* Stand-in for the data-binding runtime: DataBindingComponent (always null here). */
package androidx.databinding;

public interface d_2 {
}
