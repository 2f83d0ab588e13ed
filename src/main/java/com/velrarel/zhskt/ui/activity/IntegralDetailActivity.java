/*
 * Builds three tab titles from string resources and hands them, with the support fragment manager,
 * to IntegralDetailTabAdapter. It then sets that adapter on the pager and links the sliding tab
 * strip to the pager.
 */
package com.velrarel.zhskt.ui.activity;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity;
import com.velrarel.zhskt.ui.adapter.IntegralDetailTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细. Three tabs; a tab's position is the integralList type it lists (0 all, 1 income,
 * 2 spending).
 */
public class IntegralDetailActivity extends BaseActivity {

    @BindView(R.id.sliding_tab)
    SlidingTabLayout slidingTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_detail;
    }

    @Override
    public void initViews() {
        // The order of this list fixes each tab's position, and with it the type that tab's page
        // lists.
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.label_all));
        titles.add(getResources().getString(R.string.integral_income));
        titles.add(getResources().getString(R.string.integral_expend));
        IntegralDetailTabAdapter adapter = new IntegralDetailTabAdapter(getSupportFragmentManager(), titles);
        viewPager.setAdapter(adapter);
        // Needs the adapter already set, since the tab strip builds its tabs from the pager's
        // adapter.
        slidingTab.setViewPager(viewPager);
        // Keeps all three pages alive, so that moving pages cancels no page's pending load.
        viewPager.setOffscreenPageLimit(2);
    }
}
