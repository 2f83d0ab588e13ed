/*
 * Supplies initRoom through HtSdk.initPlayback, which takes the same container and token plus the
 * id extra; a missing extra passes null.
 */
package com.velrarel.zhskt.ui.activity;

import com.talkfun.sdk.HtSdk;
import com.velrarel.zhskt.live.activity.BasePlayActivity;

/**
 * The replay of a finished live course; the "id" extra names the recorded course.
 */
public class LivePlayBackActivity extends BasePlayActivity {

    @Override
    protected void initRoom(String token) {
        HtSdk.getInstance().initPlayback(pptContainer, token, getIntent().getStringExtra("id"), this);
    }
}
