/*
 * Connects ClassDetailActivity's fields to the views in its layout with ButterKnife and attaches
 * debounced click listeners to ten views, each calling back into the activity's onViewClicked.
 * Five of those views are also stored in activity fields, while the back, more, screenshot, home
 * and share views only get listeners. Each click target is also kept in a private view field.
 * unbind nulls every target field, removes every listener and then calls the base binding's
 * unbind, and a second unbind throws.
 */
package com.velrarel.zhskt.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity_ViewBinding;
import com.velrarel.zhskt.widget.LoadingView;

public class ClassDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared first in unbind, which treats null as already unbound.
   */
  private ClassDetailActivity target;

  /**
   * Holds one view per click target, kept only so unbind can remove its listener.
   */
  private View viewToolbarSubtitle;

  private View viewCommentsNum;

  private View viewBuyVip;

  private View viewBuyNow;

  private View viewDownload;

  private View viewBack;

  private View viewMore;

  private View viewScreenShort;

  private View viewGoHome;

  private View viewShare;

  /**
   * Must run on the main thread, with target's layout already present in source.
   */
  @UiThread
  public ClassDetailActivity_ViewBinding(final ClassDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView followed by castView is used where a view is both a field and a click
    // target, so one lookup serves both. A missing view or a wrong type throws with the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle' and method 'onViewClicked'");
    target.toolbarSubtitle = Utils.castView(view, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    viewToolbarSubtitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain lookups throw if the id is absent from source or the view is not of the given class.
    // rlBan and rl_ban are typed LinearLayout here, so the layout must hold a LinearLayout under
    // that id.
    target.llAudio = Utils.findRequiredViewAsType(source, R.id.ll_audio, "field 'llAudio'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvStudyNum = Utils.findRequiredViewAsType(source, R.id.tv_study_num, "field 'tvStudyNum'", TextView.class);
    target.rlBan = Utils.findRequiredViewAsType(source, R.id.rl_ban, "field 'rlBan'", LinearLayout.class);
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'slidingTab'", SlidingTabLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_comments_num, "field 'tvCommentsNum' and method 'onViewClicked'");
    target.tvCommentsNum = Utils.castView(view, R.id.tv_comments_num, "field 'tvCommentsNum'", TextView.class);
    viewCommentsNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other click targets, this one calls the no-argument onViewClicked, so the
        // activity needs that overload and the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    // llBottom is looked up under R.id.ll_tag, so renaming either the id or the field must keep
    // this pairing.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_vip, "field 'tvBuyVip' and method 'onViewClicked'");
    target.tvBuyVip = Utils.castView(view, R.id.tv_buy_vip, "field 'tvBuyVip'", TextView.class);
    viewBuyVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_now, "field 'tvBuyNow' and method 'onViewClicked'");
    target.tvBuyNow = Utils.castView(view, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
    viewBuyNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.frameBg = Utils.findRequiredViewAsType(source, R.id.frame_bg, "field 'frameBg'", FrameLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onViewClicked'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", AppCompatImageView.class);
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
    // The back, more, screenshot, home and share views have no field on the activity. The
    // description names only the method, and viewBack and its siblings are the only references
    // kept to them.
    view = Utils.findRequiredView(source, R.id.back_image_btn, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_image_btn, "method 'onViewClicked'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.screen_short_image, "method 'onViewClicked'");
    viewScreenShort = view;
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
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ClassDetailActivity target = this.target;
    // Nulling this.target before anything else makes a repeated unbind throw here instead of
    // calling setOnClickListener on the view fields that were nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSubtitle = null;
    target.llAudio = null;
    target.tvTitle = null;
    target.tvDes = null;
    target.tvPrice = null;
    target.tvStudyNum = null;
    target.rlBan = null;
    target.slidingTab = null;
    target.appBar = null;
    target.viewPager = null;
    target.tvCommentsNum = null;
    target.llBottom = null;
    target.tvBuyVip = null;
    target.tvBuyNow = null;
    target.frameBg = null;
    target.rlContent = null;
    target.tvTop = null;
    target.ivDownload = null;
    target.loadingView = null;

    // Listeners are removed after the fields are cleared. Each view field was set in the
    // constructor, so none is null on the first unbind.
    viewToolbarSubtitle.setOnClickListener(null);
    viewToolbarSubtitle = null;
    viewCommentsNum.setOnClickListener(null);
    viewCommentsNum = null;
    viewBuyVip.setOnClickListener(null);
    viewBuyVip = null;
    viewBuyNow.setOnClickListener(null);
    viewBuyNow = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewScreenShort.setOnClickListener(null);
    viewScreenShort = null;
    viewGoHome.setOnClickListener(null);
    viewGoHome = null;
    viewShare.setOnClickListener(null);
    viewShare = null;

    // The base binding is unbound last, after this subclass has released everything it set.
    super.unbind();
  }
}
