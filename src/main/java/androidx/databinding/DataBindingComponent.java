package androidx.databinding;

/**
 * The binding component type that ViewDataBinding names (the data-binding compiler writes it in a
 * Gradle build). The app's layouts use no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
