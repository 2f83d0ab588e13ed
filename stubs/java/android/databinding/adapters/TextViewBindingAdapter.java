/*
 * A small stand-in for the data-binding runtime (android.databinding.adapters), written for this app:
 * sets a TextView's text only when it really changed.
 */
package android.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /** Leaves the view alone when the text is the same (null counts as equal to empty). */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        // Unlike the library, Spanned text whose characters are equal but whose spans differ is
        // skipped here.
        if (text != null && TextUtils.equals(text, oldText)) {
            return;
        }
        view.setText(text);
    }
}
