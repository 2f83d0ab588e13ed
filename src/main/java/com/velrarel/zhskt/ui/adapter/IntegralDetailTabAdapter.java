/*
 * Supplies one IntegralDetailFragment per tab title, built from the tab index. The titles list
 * gives both the page count and the tab labels.
 */
package com.velrarel.zhskt.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.velrarel.zhskt.ui.fragment.IntegralDetailFragment;

import java.util.List;

public class IntegralDetailTabAdapter extends FragmentPagerAdapter {

    private List<String> titles;

    public IntegralDetailTabAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;

    }

    @Override
    public Fragment getItem(int position) {
        // Called only when the FragmentManager holds no fragment for this position yet, because
        // super.instantiateItem looks up the existing one first.
        return IntegralDetailFragment.newInstance(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager treat every page as removed on notifyDataSetChanged
        // and instantiate it again.
        return POSITION_NONE;
    }
}
