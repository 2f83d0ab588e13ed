/*
 * Binds MyDownloadActivity's layout views to its fields and sends clicks on three of them to its
 * onViewClicked method. The constructor looks up each view by id in source and casts it where a
 * typed field is assigned. It keeps the three clickable views in fields of its own so that unbind
 * can detach their listeners later. unbind clears the activity's fields and listeners and then
 * hands over to the base binding. It may run only once: a second call finds target null and throws
 * IllegalStateException.
 */
package com.velrarel.zhskt.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity_ViewBinding;

public class MyDownloadActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyDownloadActivity target;

  /**
   * These three views are held only so that unbind can remove the click listeners set in the
   * constructor.
   */
  private View allSelectView;

  private View deleteView;

  private View subtitleView;

  @UiThread
  public MyDownloadActivity_ViewBinding(MyDownloadActivity target, View source) {
    super(target, source);
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tvDone'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    View view;
    // The description string names the field and the method bound to this id, so that a failed
    // lookup reports which binding broke.
    view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tvAllSelect' and method 'onViewClicked'");
    target.tvAllSelect = Utils.castView(view, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
    allSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // The toolbar subtitle gets a click listener but no field on the activity, so unbind only
    // detaches its listener.
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "method 'onViewClicked'");
    subtitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MyDownloadActivity target = this.target;
    // target doubles as the bound flag: it is nulled right after this check, so a repeated unbind
    // fails here instead of touching already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvDone = null;
    target.tvDes = null;
    target.tvAllSelect = null;
    target.tvDelete = null;
    target.llBottom = null;

    // Each listener is detached before its reference is dropped, so the views no longer point back
    // at the activity through the anonymous listener.
    allSelectView.setOnClickListener(null);
    allSelectView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    subtitleView.setOnClickListener(null);
    subtitleView = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
