/*
 * Looks up the download selection screen's list, status texts, seek row and count text and stores
 * them in the activity. Taps on the cache-all text and the select-all row go to its onViewClicked.
 * unbind clears these fields and listeners before calling the base unbind, and throws if run
 * twice.
 */
package com.velrarel.zhskt.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity_ViewBinding;

public class SelectDownloadActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only while bound; unbind reads it once and then nulls it.
   */
  private SelectDownloadActivity target;

  private View tvAllCacheView;

  private View llAllView;

  @UiThread
  public SelectDownloadActivity_ViewBinding(final SelectDownloadActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a wrong view type throws during construction, so the layout must contain all
    // five views with these types.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tvDone'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.rlSeek = Utils.findRequiredViewAsType(source, R.id.rl_seek, "field 'rlSeek'", RelativeLayout.class);
    target.tvDownloadCount = Utils.findRequiredViewAsType(source, R.id.tv_download_count, "field 'tvDownloadCount'", TextView.class);
    View view;
    // These two views have no field in the activity; only the references kept here let unbind
    // reach them.
    view = Utils.findRequiredView(source, R.id.tv_all_cache, "method 'onViewClicked'");
    tvAllCacheView = view;
    // Both listeners call the same method, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all, "method 'onViewClicked'");
    llAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectDownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvDone = null;
    target.tvDes = null;
    target.rlSeek = null;
    target.tvDownloadCount = null;

    tvAllCacheView.setOnClickListener(null);
    tvAllCacheView = null;
    llAllView.setOnClickListener(null);
    llAllView = null;

    super.unbind();
  }
}
