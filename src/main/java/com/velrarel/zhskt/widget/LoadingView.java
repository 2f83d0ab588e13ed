/*
 * A vertically centered LinearLayout that inflates its icon and text into itself. showState sets
 * both and makes the view visible. Both constructors go through init, so the child fields are
 * ready after either one.
 */
package com.velrarel.zhskt.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrarel.zhskt.R;

/**
 * An icon over a line of text, for empty lists and failed loads.
 */
public class LoadingView extends LinearLayout {
    private ImageView ivIcon;
    private TextView tvText;

    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Attaching with attachToRoot true puts the layout's children inside this view. The two
        // ids looked up next must exist in that layout, or findViewById leaves the fields null.
        LayoutInflater.from(context).inflate(R.layout.layout_loading_view, this, true);
        ivIcon = findViewById(R.id.iv_loading_icon);
        tvText = findViewById(R.id.tv_loading_text);
    }

    public void showState(@DrawableRes int icon, CharSequence text) {
        ivIcon.setImageResource(icon);
        tvText.setText(text);
        // Only ever shows the view; nothing here hides it again.
        setVisibility(VISIBLE);
    }

    public void showState(@DrawableRes int icon, @StringRes int text) {
        showState(icon, getContext().getString(text));
    }
}
