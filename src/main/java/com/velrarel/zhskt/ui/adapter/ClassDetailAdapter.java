/*
 * Supplies a two-page pager for a course. Page 0 is a ClassDetailFragment built from the content
 * string. Page 1 is a ClassDirectoryFragment given the type together with the audio and chapter
 * lists. Titles come from the titles list by page index, so that list needs at least two entries.
 */
package com.velrarel.zhskt.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velrarel.zhskt.model.entity.AudioBean;
import com.velrarel.zhskt.model.entity.Chapter;
import com.velrarel.zhskt.ui.fragment.ClassDetailFragment;
import com.velrarel.zhskt.ui.fragment.ClassDirectoryFragment;

import java.util.ArrayList;
import java.util.List;

public class ClassDetailAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles;

    public ClassDetailAdapter(FragmentManager fragmentManager, List<String> titles, int type, String content, List<AudioBean> audios, List<Chapter> chapters) {
        super(fragmentManager);
        fragments.clear();
        fragments.add(ClassDetailFragment.newInstance(content));
        // Both lists are cast to ArrayList, so passing any other List type throws
        // ClassCastException.
        fragments.add(ClassDirectoryFragment.newInstance(type, (ArrayList<AudioBean>) audios, (ArrayList<Chapter>) chapters));
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager recreate both pages whenever notifyDataSetChanged is
        // called.
        return POSITION_NONE;
    }

}
