/*
 * The chat input bar of the live room, a LinearLayout that adds no behavior of its own.
 */
package com.velrarel.zhskt.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The chat input bar of the live room; the play screens only hold it.
 */
public class InputBarView extends LinearLayout {

    /**
     * The two-argument constructor lets the view be inflated from XML.
     */
    public InputBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
