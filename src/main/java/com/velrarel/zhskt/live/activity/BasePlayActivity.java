/*
 * Base live-room screen. It sets the layout, binds the views with ButterKnife, wires the toolbar's
 * back button and passes the token extra to initRoom, which subclasses implement. As the SDK
 * callback it closes the screen on failure. On destroy it releases the SDK instance and then
 * unbinds the views.
 */
package com.velrarel.zhskt.live.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talkfun.sdk.HtSdk;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.live.view.InputBarView;
import com.velrarel.zhskt.util.ToastUtils;

/**
 * Live-room screen (layout activity_live_play) opened with the "token" extra, the access token of
 * the room. Subclasses hand the token to the live SDK in initRoom; a token the SDK refuses closes
 * the screen with the SDK's message. Leaving the screen leaves the room.
 */
public abstract class BasePlayActivity extends AppCompatActivity implements HtSdk.Callback {

    @BindView(R.id.ppt_Layout)
    RelativeLayout pptLayout;
    @Nullable
    @BindView(R.id.ppt_container)
    protected FrameLayout pptContainer;
    @BindView(R.id.desktop_video_container)
    FrameLayout desktopVideoContainer;
    @Nullable
    @BindView(R.id.video_container)
    FrameLayout videoViewContainer;
    @Nullable
    @BindView(R.id.inputEdt_layout)
    InputBarView vgInputLayout;
    @Nullable
    @BindView(R.id.play_container)
    LinearLayout linearContainer;
    @BindView(R.id.tab_container)
    LinearLayout tab_container;

    private Unbinder unbinder;

    /**
     * Called at the end of onCreate, after the views are bound. token is null when the intent
     * carries no extra.
     */
    protected abstract void initRoom(String token);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_play);
        // Binding happens before initRoom, so subclasses can use these fields there.
        unbinder = ButterKnife.bind(this);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getTitle());
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        // The back arrow acts like the system back button.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        initRoom(getIntent().getStringExtra("token"));
    }

    @Override
    public void failed(String message) {
        ToastUtils.showToast(this, message);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared SDK instance every time the screen is destroyed, whichever state the
        // room reached.
        HtSdk.getInstance().release();
        // Drops ButterKnife's view references; the bound fields must not be used after this.
        unbinder.unbind();
    }
}
