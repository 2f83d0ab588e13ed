/*
 * Supplies one LiveListFragment per title, built from the tab index. The titles list gives the
 * page count and the tab labels.
 */
package com.velrarel.zhskt.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.velrarel.zhskt.ui.fragment.LiveListFragment;

import java.util.List;

public class LiveListAdapter extends FragmentPagerAdapter {

    private List<String> titles;

    public LiveListAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;

    }

    @Override
    public Fragment getItem(int position) {
        // Reached only when the FragmentManager does not already hold a fragment for this
        // position.
        return LiveListFragment.newInstance(position);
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
        // Every page is reported as changed, so notifyDataSetChanged rebuilds all pages.
        return POSITION_NONE;
    }
}
