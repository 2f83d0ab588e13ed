/*
 * Abstract data-binding base for the live-room user card. It keeps references to five views of the
 * card layout and declares the bindable userItem. The constructor receives every view of the
 * layout and passes the root and the local field count on to ViewDataBinding.
 */
package com.velrarel.zhskt.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrarel.zhskt.live.model.RtcUserItem;
import com.velrarel.zhskt.live.widget.RoundCornerLayout;

/**
 * Base of the live-room user card binding: the views UserItemBinding writes and its userItem
 * variable.
 */
public abstract class LiveCoverCardBinding extends ViewDataBinding {

    @NonNull
    public final RoundCornerLayout roundCorner;
    @NonNull
    public final ImageView ivBadge;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final FrameLayout overlay;

    @Bindable
    @Nullable
    protected RtcUserItem userItem;

    /**
     * The arguments arrive in the order the data-binding generator lists the layout's views.
     */
    protected LiveCoverCardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                   FrameLayout allClose, RoundCornerLayout roundCorner, CardView cvCardview,
                                   ImageView ivAllCloseAvatar, ImageView ivAudio, ImageView ivBadge,
                                   ImageView ivAward, ImageView ivDraw, ImageView ivVideo,
                                   ProgressBar progressLoading, TextView tvTitle, TextView tvSubtitle,
                                   FrameLayout overlay) {
        // localFieldCount tells ViewDataBinding how many observable fields the concrete binding
        // tracks.
        super(bindingComponent, root, localFieldCount);
        this.roundCorner = roundCorner;
        this.ivBadge = ivBadge;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.overlay = overlay;
    }
}
