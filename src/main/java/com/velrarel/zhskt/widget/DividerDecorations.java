/*
 * Reserves a gap below each child in getItemOffsets and paints a rectangle into that gap in
 * onDraw. Both ask hasLine, so the reserved gap and the drawn line always agree. Instances come
 * only from Builder, and its values are copied into final fields, so a decoration never changes
 * after build.
 */
package com.velrarel.zhskt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line under each list item, optionally inset and optionally left off the last row.
 */
public class DividerDecorations extends RecyclerView.ItemDecoration {
    private final int height;
    private final int paddingLeft;
    private final int paddingRight;
    private final boolean showLastLine;
    private final Paint paint = new Paint();

    private DividerDecorations(Builder builder) {
        height = builder.height;
        paddingLeft = builder.paddingLeft;
        paddingRight = builder.paddingRight;
        showLastLine = builder.showLastLine;
        paint.setColor(builder.color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so the line takes height pixels directly below the item
        // and adds nothing on the other sides.
        outRect.set(0, 0, 0, hasLine(view, parent) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasLine(child, parent)) {
                // The line starts below the child's bottom margin, where the bottom offset leaves
                // its gap. The cast relies on children carrying RecyclerView layout params.
                int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
                // The insets shorten the drawn line from each end but do not change the reserved
                // gap.
                c.drawRect(child.getLeft() + paddingLeft, top, child.getRight() - paddingRight, top + height, paint);
            }
        }
    }

    private boolean hasLine(View view, RecyclerView parent) {
        if (showLastLine) {
            return true;
        }
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int lastRowSize = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // A grid's last row may be short. With 10 items and 3 spans, 10 % 3 = 1, so only
            // position 9 skips the line. With 9 items, 9 % 3 = 0, so the whole last row of 3 skips
            // it.
            lastRowSize = count % spanCount == 0 ? spanCount : count % spanCount;
        }
        // For a plain list lastRowSize stays 1, so every item except count - 1 gets a line. With
        // an empty adapter, count - lastRowSize is -1 and no position passes.
        return position < count - lastRowSize;
    }

    public static class Builder {
        private final Context context;
        private int height;
        private int color;
        private int paddingLeft;
        private int paddingRight;
        /**
         * Defaults to true, so the last row gets a line unless this is turned off. Height and
         * color stay 0 until they are set.
         */
        private boolean showLastLine = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setColorResource(int colorRes) {
            color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder setPadding(int left, int right) {
            paddingLeft = left;
            paddingRight = right;
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        public DividerDecorations build() {
            return new DividerDecorations(this);
        }
    }
}
