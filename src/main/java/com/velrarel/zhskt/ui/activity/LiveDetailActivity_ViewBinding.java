/*
 * Connects LiveDetailActivity's view fields and click handlers to a layout root, and later undoes
 * that. The constructor looks up each id in source and stores the cast view in the activity's
 * field. For the five clickable ids it also keeps the view here and sets a listener that forwards
 * to onViewClicked. unbind clears the target, nulls every field it set, detaches the listeners,
 * then calls the parent's unbind; a second call throws IllegalStateException.
 */
package com.velrarel.zhskt.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity_ViewBinding;

public class LiveDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind can reach the activity's fields; it is null once unbind has run, which marks
   * the binding as cleared.
   */
  private LiveDetailActivity target;

  /**
   * The clickable views are kept here as well as in target fields, so unbind can still reach them
   * to remove their listeners.
   */
  private View viewGoHome;

  private View viewShare;

  private View viewBuyVip;

  private View viewBuyNow;

  private View viewToolbarSubtitle;

  @UiThread
  public LiveDetailActivity_ViewBinding(final LiveDetailActivity target, View source) {
    // The parent constructor runs first, with the same target and root.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type; the description string goes into that error.
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", AppCompatImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.ivMainHead = Utils.findRequiredViewAsType(source, R.id.iv_main_head, "field 'ivMainHead'", AppCompatImageView.class);
    target.tvMainName = Utils.findRequiredViewAsType(source, R.id.tv_main_name, "field 'tvMainName'", TextView.class);
    target.recyclerHelp = Utils.findRequiredViewAsType(source, R.id.recycler_help, "field 'recyclerHelp'", RecyclerView.class);
    target.llHelp = Utils.findRequiredViewAsType(source, R.id.ll_help, "field 'llHelp'", LinearLayout.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", WebView.class);
    // For clickable ids, lookup and cast are separate steps, so one found view serves both the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_go_home, "field 'tvGoHome' and method 'onViewClicked'");
    target.tvGoHome = Utils.castView(view, R.id.tv_go_home, "field 'tvGoHome'", TextView.class);
    viewGoHome = view;
    // DebouncingOnClickListener blocks a second click until a re-enable posted to the main thread
    // runs, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_vip, "field 'tvBuyVip' and method 'onViewClicked'");
    target.tvBuyVip = Utils.castView(view, R.id.tv_buy_vip, "field 'tvBuyVip'", TextView.class);
    viewBuyVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_now, "field 'tvBuyNow' and method 'onViewClicked'");
    target.tvBuyNow = Utils.castView(view, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
    viewBuyNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
    target.tvMainDes = Utils.findRequiredViewAsType(source, R.id.tv_main_des, "field 'tvMainDes'", TextView.class);
    // This id gets no field, only a click listener.
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "method 'onViewClicked'");
    viewToolbarSubtitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LiveDetailActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is read into a local and cleared first, so a repeated call hits the guard above.
    this.target = null;

    target.ivBanner = null;
    target.tvTitle = null;
    target.tvDes = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.ivDownload = null;
    target.tvCount = null;
    target.ivMainHead = null;
    target.tvMainName = null;
    target.recyclerHelp = null;
    target.llHelp = null;
    target.tvInfo = null;
    target.tvGoHome = null;
    target.tvShare = null;
    target.tvBuyVip = null;
    target.tvBuyNow = null;
    target.llTag = null;
    target.tvMainDes = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity through the
    // final target parameter.
    viewGoHome.setOnClickListener(null);
    viewGoHome = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewBuyVip.setOnClickListener(null);
    viewBuyVip = null;
    viewBuyNow.setOnClickListener(null);
    viewBuyNow = null;
    viewToolbarSubtitle.setOnClickListener(null);
    viewToolbarSubtitle = null;

    // The parent unbinds last, after this class's own bindings are cleared.
    super.unbind();
  }
}
