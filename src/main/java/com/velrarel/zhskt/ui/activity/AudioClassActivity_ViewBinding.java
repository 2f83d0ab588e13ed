/*
 * Connects AudioClassActivity's player, header, tab and purchase views to its fields and routes
 * taps to its onViewClicked handlers; unbind reverses every step. The constructor runs the base
 * binding first. For each click target it fetches the view once, casts it into a field when there
 * is one, keeps it in a private View field, and sets a debouncing listener. Every tap except the
 * comments count goes through one handler, which has to branch on the view id.
 */
package com.velrarel.zhskt.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity_ViewBinding;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * Binds AudioClassActivity's views and wires eleven click targets to onViewClicked. Five of these
 * targets have no field and are reachable only through their listener.
 */
public class AudioClassActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity from construction until unbind, which nulls it and uses that null to refuse
   * a second call.
   */
  private AudioClassActivity target;

  /**
   * Each private View field below keeps one click target so unbind can remove its listener. These
   * sit beside the activity's own fields and do not replace them.
   */
  private View viewToolbarSubtitle;

  private View viewDownload;

  private View viewPlay;

  private View viewBuyNow;

  private View viewBuyVip;

  private View viewCommentsNum;

  private View viewSpeed;

  private View viewShare;

  private View viewNext;

  private View viewUp;

  private View viewGoHome;

  @UiThread
  public AudioClassActivity_ViewBinding(final AudioClassActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Every findRequiredViewAsType call throws if the layout lacks the id or the view is of
    // another class, so a layout change shows up at bind time.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.current = Utils.findRequiredViewAsType(source, R.id.current, "field 'current'", TextView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", AppCompatImageView.class);
    // iv_download is fetched as a View once, cast into ivDownload, and the same object goes into
    // viewDownload for unbind.
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onViewClicked'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", AppCompatImageView.class);
    viewDownload = view;
    // The debouncing listener ignores taps until the main thread has run again after the first, so
    // a double tap on download gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    // ivPlay is cast to AppCompatImageButton while the nearby icons are AppCompatImageView. The
    // cast fails here if the layout declares a different class.
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", AppCompatImageButton.class);
    viewPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", AppCompatImageView.class);
    // The field name and the layout id differ: llBottom is taken from ll_tag.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llBottom'", LinearLayout.class);
    target.llClassName = Utils.findRequiredViewAsType(source, R.id.ll_class_name, "field 'llClassName'", LinearLayout.class);
    // The binding only stores the player view and sets no listener on it.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", PLVideoTextureView.class);
    // progress and slidingTab get no listeners from this binding.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", SeekBar.class);
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'slidingTab'", SlidingTabLayout.class);
    // toolbar_subtitle is bound and later cleared by this class, not by the base binding.
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle' and method 'onViewClicked'");
    target.toolbarSubtitle = Utils.castView(view, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    viewToolbarSubtitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    // Both purchase views reach the same handler, so onViewClicked must branch on tv_buy_now
    // versus tv_buy_vip.
    view = Utils.findRequiredView(source, R.id.tv_buy_now, "field 'tvBuyNow' and method 'onViewClicked'");
    target.tvBuyNow = Utils.castView(view, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
    viewBuyNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_vip, "field 'tvBuyVip' and method 'onViewClicked'");
    target.tvBuyVip = Utils.castView(view, R.id.tv_buy_vip, "field 'tvBuyVip'", TextView.class);
    viewBuyVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    // Within this binding, tvCommentsNum is the only target whose clicked view is not passed on.
    // Its handler therefore gets no view to inspect.
    view = Utils.findRequiredView(source, R.id.tv_comments_num, "field 'tvCommentsNum' and method 'onViewClicked'");
    target.tvCommentsNum = Utils.castView(view, R.id.tv_comments_num, "field 'tvCommentsNum'", TextView.class);
    viewCommentsNum = view;
    // This target calls the no-argument onViewClicked overload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // tvSpeed is a plain text field; the tap area for speed is the separate ll_speed view bound
    // below.
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.tvStudyNum = Utils.findRequiredViewAsType(source, R.id.tv_study_num, "field 'tvStudyNum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // Bound only for their clicks. The activity keeps no field for these views.
    view = Utils.findRequiredView(source, R.id.ll_speed, "method 'onViewClicked'");
    // Without these kept references, the listeners on ll_speed, tv_share, iv_next, iv_up and
    // tv_go_home could not be removed in unbind.
    viewSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onViewClicked'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_up, "method 'onViewClicked'");
    viewUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_home, "method 'onViewClicked'");
    viewGoHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AudioClassActivity target = this.target;
    // The guard depends on this.target being nulled on the next line. A repeated unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order the constructor bound them, so a field added there needs a
    // matching null here.
    target.appBar = null;
    target.current = null;
    target.ivBanner = null;
    target.ivDownload = null;
    target.ivPlay = null;
    target.ivState = null;
    target.llBottom = null;
    target.llClassName = null;
    target.detailPlayer = null;
    target.progress = null;
    target.slidingTab = null;
    target.toolbarSubtitle = null;
    target.total = null;
    target.tvBuyNow = null;
    target.tvBuyVip = null;
    target.tvClassName = null;
    target.tvCommentsNum = null;
    target.tvDes = null;
    target.tvPrice = null;
    target.tvSpeed = null;
    target.tvStudyNum = null;
    target.tvTitle = null;
    target.viewPager = null;

    // Listeners are removed before their references are dropped. The anonymous listeners capture
    // the activity, and if left set they would keep it reachable from its views.
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewToolbarSubtitle.setOnClickListener(null);
    viewToolbarSubtitle = null;
    viewBuyNow.setOnClickListener(null);
    viewBuyNow = null;
    viewBuyVip.setOnClickListener(null);
    viewBuyVip = null;
    viewCommentsNum.setOnClickListener(null);
    viewCommentsNum = null;
    viewSpeed.setOnClickListener(null);
    viewSpeed = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewUp.setOnClickListener(null);
    viewUp = null;
    viewGoHome.setOnClickListener(null);
    viewGoHome = null;

    // The base bindings are released last, after this class's own fields and listeners.
    super.unbind();
  }
}
