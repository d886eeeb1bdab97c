package androidx.databinding;

/**
 * Data binding's component interface, which the data binding compiler generates for the app. It
 * has no getters: no layout here binds through an instance binding adapter.
 */
public interface DataBindingComponent {
}
