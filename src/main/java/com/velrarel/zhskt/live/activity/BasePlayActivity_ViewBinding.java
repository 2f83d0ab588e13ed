/*
 * Finds the activity's layout views by resource id inside a source view and assigns them to the
 * activity's fields, then sets those fields back to null on unbind. The constructor runs on the UI
 * thread, and unbind may succeed only once.
 */
package com.velrarel.zhskt.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.live.view.InputBarView;

public class BasePlayActivity_ViewBinding implements Unbinder {
  private BasePlayActivity target;

  @UiThread
  public BasePlayActivity_ViewBinding(BasePlayActivity target, View source) {
    this.target = target;

    // Required lookups throw when the id is absent, so the layout must contain ppt_Layout,
    // desktop_video_container and tab_container.
    target.pptLayout = Utils.findRequiredViewAsType(source, R.id.ppt_Layout, "field 'pptLayout'", RelativeLayout.class);
    // Optional lookups leave the field null when the id is missing, so pptContainer,
    // videoViewContainer, vgInputLayout and linearContainer need null checks.
    target.pptContainer = Utils.findOptionalViewAsType(source, R.id.ppt_container, "field 'pptContainer'", FrameLayout.class);
    target.desktopVideoContainer = Utils.findRequiredViewAsType(source, R.id.desktop_video_container, "field 'desktopVideoContainer'", FrameLayout.class);
    target.videoViewContainer = Utils.findOptionalViewAsType(source, R.id.video_container, "field 'videoViewContainer'", FrameLayout.class);
    target.vgInputLayout = Utils.findOptionalViewAsType(source, R.id.inputEdt_layout, "field 'vgInputLayout'", InputBarView.class);
    target.linearContainer = Utils.findOptionalViewAsType(source, R.id.play_container, "field 'linearContainer'", LinearLayout.class);
    target.tab_container = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'tab_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePlayActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pptLayout = null;
    target.pptContainer = null;
    target.desktopVideoContainer = null;
    target.videoViewContainer = null;
    target.vgInputLayout = null;
    target.linearContainer = null;
    target.tab_container = null;
  }
}
