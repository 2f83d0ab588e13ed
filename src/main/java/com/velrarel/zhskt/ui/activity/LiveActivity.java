/*
 * Supplies BasePlayActivity's initRoom by handing pptContainer, the token and this activity to
 * HtSdk.init.
 */
package com.velrarel.zhskt.ui.activity;

import com.talkfun.sdk.HtSdk;
import com.velrarel.zhskt.live.activity.BasePlayActivity;

/**
 * The live room of a live course that is on air.
 */
public class LiveActivity extends BasePlayActivity {

    @Override
    protected void initRoom(String token) {
        HtSdk.getInstance().init(pptContainer, token, this);
    }
}
