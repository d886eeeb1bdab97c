package androidx.databinding;

/**
 * The component that data binding's compiler generates in the app: it would hold the instance
 * binding adapters, and the layouts here use none.
 */
public interface DataBindingComponent {
}
