package android.databinding;

/**
 * Written by hand in place of the generated (here empty) component interface the 1.3.1
 * data-binding runtime refers to: the app has no binding adapters.
 */
public interface DataBindingComponent {
}
