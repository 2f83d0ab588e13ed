/*
 * Hosts a four-page ViewPager of live lists, titled from the all_live, be_live, is_a_live and
 * live_playback strings in that order. LiveListAdapter builds the pages from the fragment manager
 * and titles, and SlidingTabLayout follows the pager. Swipe-back is switched on each page change
 * according to the selected page.
 */
package com.velrarel.zhskt.ui.activity;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity;
import com.velrarel.zhskt.ui.adapter.LiveListAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveListActivity extends BaseActivity {

    @BindView(R.id.sliding_tab)
    SlidingTabLayout slidingTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_list;
    }

    @Override
    public void initViews() {
        getToolbarTitle().setText(R.string.live_list);
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.all_live));
        titles.add(getResources().getString(R.string.be_live));
        titles.add(getResources().getString(R.string.is_a_live));
        titles.add(getResources().getString(R.string.live_playback));
        LiveListAdapter myPagerAdapter = new LiveListAdapter(getSupportFragmentManager(), titles);
        viewPager.setAdapter(myPagerAdapter);
        // The adapter must be set before this call, since the tab layout reads its tabs from the
        // pager's adapter.
        slidingTab.setViewPager(viewPager);
        // With four pages, a limit of 3 keeps every page alive from any position; from page 0,
        // pages 1 to 3 stay loaded.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // only enabled while the first tab is shown
                if (position == 0) {
                    setSwipeBackEnable(true);
                } else {
                    setSwipeBackEnable(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
