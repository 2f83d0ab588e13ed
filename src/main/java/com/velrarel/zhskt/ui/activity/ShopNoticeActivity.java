/*
 * Shows the shop front's notice centre as tabs over a pager and keeps the tab badges in step with
 * counts posted on the default EventBus. initViews builds one title, passes it to the adapter and
 * links the tab strip to the pager. onCreate registers for events and onDestroy unregisters, so
 * badge updates arrive only while the activity is alive.
 */
package com.velrarel.zhskt.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity;
import com.velrarel.zhskt.model.entity.ShopNoticeBean;
import com.velrarel.zhskt.ui.adapter.ShopNoticeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商家前台的消息中心
 */

public class ShopNoticeActivity extends BaseActivity {


    @BindView(R.id.sliding_tab)
    SlidingTabLayout slidingTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    public void initViews() {

        getToolbarTitle().setText(R.string.shop_notice);
        List<String> titleList = new ArrayList<>();
        titleList.add(getResources().getString(R.string.shop_notice));

        ShopNoticeAdapter adapter = new ShopNoticeAdapter(getSupportFragmentManager(), titleList);
        viewPager.setAdapter(adapter);
        // The pager must have its adapter before the strip is linked, because the strip reads its
        // tabs from that adapter and rejects a pager without one.
        slidingTab.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipe-back is turned off only while page 1 is selected and turned back on for
                // every other page.
                if (position == 1)
                    setSwipeBackEnable(false);
                else
                    setSwipeBackEnable(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration follows super.onCreate, and the bus accepts this object because it declares
        // a subscriber method.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering on destroy stops the bus from holding the finished activity and delivering
        // events to its views.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes tab views. Badge 0 shows the notice count and
     * badge 1 the reply count. A count of zero or below hides that badge. With one tab there is no
     * badge 1: the strip would put it on its last tab, the notice tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShopNoticeBean event) {
        if (event.getNotice() > 0) {
            slidingTab.showMsg(0, event.getNotice());
            slidingTab.setMsgMargin(0,60,0);
        } else {
            slidingTab.hideMsg(0);
        }
        if (slidingTab.getTabCount() < 2) {
            return;
        }
        if (event.getReplay() > 0) {
            slidingTab.showMsg(1, event.getReplay());
            slidingTab.setMsgMargin(1,60,0);
        } else {
            slidingTab.hideMsg(1);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_notice;
    }
}
