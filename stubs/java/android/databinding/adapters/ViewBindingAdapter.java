/*
 * A small stand-in for the data-binding runtime (android.databinding.adapters), written for this app:
 * sets a view's background drawable for the generated bindings.
 */
package android.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBindingAdapter {
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
