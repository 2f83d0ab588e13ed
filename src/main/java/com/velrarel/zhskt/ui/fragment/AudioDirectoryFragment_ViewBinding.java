/*
 * Connects AudioDirectoryFragment's recyclerView field to its view in the inflated layout and lets
 * that connection be dropped once.
 */
package com.velrarel.zhskt.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrarel.zhskt.R;

public class AudioDirectoryFragment_ViewBinding implements Unbinder {
  private AudioDirectoryFragment target;

  @UiThread
  public AudioDirectoryFragment_ViewBinding(AudioDirectoryFragment target, View source) {
    this.target = target;

    // Looks the view up by id and casts it; a layout without a RecyclerView under recycler_view
    // makes this throw instead of leaving the field null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioDirectoryFragment target = this.target;
    // Clearing target makes a second unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
