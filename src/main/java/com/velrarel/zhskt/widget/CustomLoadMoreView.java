/*
 * Supplies the adapter library's load-more footer with one layout and the ids of the three
 * children it shows one at a time as a page starts loading, finishes the last page, or fails.
 */
package com.velrarel.zhskt.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.velrarel.zhskt.R;

/**
 * The list footer: a loading row while the next page loads, an end row after the last page, and
 * a fail row, tapped to try a failed page again.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.layout_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }
}
