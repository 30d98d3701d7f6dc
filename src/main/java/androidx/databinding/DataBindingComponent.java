package androidx.databinding;

/**
 * The component interface the data-binding compiler writes for an app. This app's binding
 * adapters are all static, so the component has no getters; it only types the component
 * parameter the generated bindings pass around.
 */
public interface DataBindingComponent {
}
