package androidx.databinding;

/**
 * What the data binding compiler makes for an app: the holder of binding adapters that are
 * instance methods. All of the app's binding adapters are static, so it has no members; the
 * bindings take it only to pass it on.
 */
public interface DataBindingComponent {
}
