/*
 * A small stand-in for the data-binding runtime (android.databinding.adapters), written for this app:
 * turns a color int into a ColorDrawable for the generated bindings.
 */
package android.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

public class Converters {
    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
