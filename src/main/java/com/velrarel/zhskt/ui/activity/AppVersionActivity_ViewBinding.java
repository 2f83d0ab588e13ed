/*
 * The constructor binds the two text fields after the base binding runs. unbind, allowed only
 * once, nulls those fields and removes the rl_update listener before the base unbind.
 */
package com.velrarel.zhskt.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity_ViewBinding;

/**
 * Binds the two version texts and sends the update row's click to onViewClicked(View).
 */
public class AppVersionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AppVersionActivity target;

  /**
   * The activity has no field for rl_update; this reference exists only so unbind can detach its
   * listener.
   */
  private View viewUpdate;

  @UiThread
  public AppVersionActivity_ViewBinding(final AppVersionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tvNewVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_update, "method 'onViewClicked'");
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AppVersionActivity target = this.target;
    // Calling unbind a second time throws, so the caller must make sure it runs once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvNewVersion = null;

    viewUpdate.setOnClickListener(null);
    viewUpdate = null;

    super.unbind();
  }
}
