/*
 * Connects StudyHistoryActivity to its inflated layout. The constructor looks up five views by id
 * into the activity's fields and wires the delete, select-all and toolbar subtitle views to
 * onViewClicked, which tells them apart by id. unbind undoes all of it and can succeed only once
 * per binding.
 */
package com.velrarel.zhskt.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity_ViewBinding;

public class StudyHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared by unbind; a null value means the bindings were already released.
     */
    private StudyHistoryActivity target;

    /**
     * Kept only so unbind can remove the click listeners; toolbar_subtitle has no activity field
     * of its own.
     */
    private View viewToolbarSubtitle;
    private View viewTvDelete;
    private View viewTvAllSelect;

    @UiThread
    public StudyHistoryActivity_ViewBinding(final StudyHistoryActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The required lookups throw if a view is missing or is of another type, so the layout
        // must contain each id.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        viewTvDelete = view;
        // Debounced listeners ignore clicks that follow too quickly on the previous one, then
        // forward the view to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tvAllSelect' and method 'onViewClicked'");
        target.tvAllSelect = Utils.castView(view, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
        viewTvAllSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "method 'onViewClicked'");
        viewToolbarSubtitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        StudyHistoryActivity target = this.target;
        // A second unbind fails here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.tvDelete = null;
        target.llBottom = null;
        target.tvAllSelect = null;

        // Listeners are removed before the references are dropped so the views no longer call into
        // the activity.
        viewTvDelete.setOnClickListener(null);
        viewTvDelete = null;
        viewTvAllSelect.setOnClickListener(null);
        viewTvAllSelect = null;
        viewToolbarSubtitle.setOnClickListener(null);
        viewToolbarSubtitle = null;

        super.unbind();
    }
}
