/*
 * A small stand-in for the data-binding runtime (android.databinding), written for this app:
 * the (empty) component interface the generated bindings pass around.
 */
package android.databinding;

public interface DataBindingComponent {
}
