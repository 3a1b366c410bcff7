package androidx.databinding;

/** The component interface AGP generates for binding adapters; this app declares none. */
public interface DataBindingComponent {
}
