/*
 * A FrameLayout that clips itself and its children to a rounded rectangle through its outline.
 */
package com.velrarel.zhskt.live.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * Frame whose content is clipped to rounded corners (the badge corner of a live-room user card).
 */
public class RoundCornerLayout extends FrameLayout {

    public RoundCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp converted to pixels once, when the view is built. For example, density 2.0 gives 8
        // px and density 3.0 gives 12 px.
        final float radius = 4 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads the current width and height each time the outline is requested, so a
                // resize keeps the corners right.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this, the outline would only shape the shadow and would not clip drawing.
        setClipToOutline(true);
    }
}
