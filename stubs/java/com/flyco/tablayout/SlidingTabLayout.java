/*
 * A small stand-in for FlycoTabLayout (com.flyco.tablayout), written for this app: a design-library
 * TabLayout tied to a ViewPager, plus the red number badge (showMsg / hideMsg / setMsgMargin) drawn
 * beside a tab's title.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SlidingTabLayout extends TabLayout {

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewPager(ViewPager viewPager) {
        setupWithViewPager(viewPager);
    }

    public void showMsg(int position, int num) {
        TabContent content = content(position);
        if (content != null) {
            content.badge.setText(String.valueOf(num));
            content.badge.setVisibility(View.VISIBLE);
        }
    }

    public void hideMsg(int position) {
        TabContent content = content(position);
        if (content != null) {
            content.badge.setVisibility(View.GONE);
        }
    }

    /** Margins in dp: left of the title's right edge, and up from the title's top. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        TabContent content = content(position);
        if (content != null) {
            float density = getResources().getDisplayMetrics().density;
            content.marginLeft = (int) (leftPadding * density);
            content.marginBottom = (int) (bottomPadding * density);
            content.requestLayout();
        }
    }

    /**
     * The tab's custom view, put in place the first time it is needed; as in the library, a
     * position past the last tab means the last tab. Null when there are no tabs.
     */
    private TabContent content(int position) {
        TabLayout.Tab tab = getTabAt(Math.min(position, getTabCount() - 1));
        if (tab == null) {
            return null;
        }
        if (!(tab.getCustomView() instanceof TabContent)) {
            TabContent content = new TabContent(getContext());
            content.title.setTextColor(getTabTextColors());
            tab.setCustomView(content);
        }
        return (TabContent) tab.getCustomView();
    }

    /** A tab's title (android.R.id.text1, so TabLayout sets the tab text on it) and its badge. */
    private static final class TabContent extends FrameLayout {
        final TextView title;
        final TextView badge;
        int marginLeft;
        int marginBottom;

        TabContent(Context context) {
            super(context);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setClipChildren(false);
            float density = context.getResources().getDisplayMetrics().density;

            title = new TextView(context);
            title.setId(android.R.id.text1);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setSingleLine();
            addView(title, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            badge = new TextView(context);
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setGravity(Gravity.CENTER);
            int size = (int) (16 * density);
            badge.setMinWidth(size);
            badge.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#FD481F"));
            background.setCornerRadius(size / 2f);
            badge.setBackground(background);
            badge.setVisibility(View.GONE);
            addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size));
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            int badgeLeft = title.getRight() + marginLeft;
            int badgeTop = title.getTop() - badge.getMeasuredHeight() / 2 - marginBottom;
            badge.layout(badgeLeft, badgeTop, badgeLeft + badge.getMeasuredWidth(), badgeTop + badge.getMeasuredHeight());
        }
    }
}
