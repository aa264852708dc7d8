package androidx.databinding;

/**
 * Stand-in for the data-binding runtime's DataBindingComponent (androidx.databinding, not served by a
 * Maven registry): the holder of instance binding adapters, which this app has none of.
 */
public interface DataBindingComponent {
}
