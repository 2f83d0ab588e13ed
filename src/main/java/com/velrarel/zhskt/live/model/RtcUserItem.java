/*
 * An immutable pair of a live-room user and the view that shows their camera, used as the card
 * binding's userItem.
 */
package com.velrarel.zhskt.live.model;

import android.view.View;

import com.talkfun.sdk.rtc.entity.RtcUserEntity;

/**
 * One seat of the live room's video row: the user and the view showing their camera (null while
 * the camera is off).
 */
public class RtcUserItem {

    /**
     * The view may be null, so callers must check it before attaching it.
     */
    private final View view;
    private final RtcUserEntity user;

    public RtcUserItem(View view, RtcUserEntity user) {
        this.view = view;
        this.user = user;
    }

    public View getView() {
        return view;
    }

    public RtcUserEntity getUser() {
        return user;
    }
}
