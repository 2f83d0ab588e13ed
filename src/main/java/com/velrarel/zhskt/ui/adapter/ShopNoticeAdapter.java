/*
 * Pager adapter with a single ShopNoticeFragment created in the constructor, so getCount is always
 * 1. getPageTitle reads titles by position, so titles needs an entry at index 0.
 */
package com.velrarel.zhskt.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velrarel.zhskt.ui.fragment.ShopNoticeFragment;

import java.util.ArrayList;
import java.util.List;

public class ShopNoticeAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles;

    public ShopNoticeAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        fragments.clear();
        fragments.add(ShopNoticeFragment.newInstance());
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Returning POSITION_NONE makes the pager treat every page as removed whenever
     * notifyDataSetChanged runs, so it asks getItem for the pages again.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

}
