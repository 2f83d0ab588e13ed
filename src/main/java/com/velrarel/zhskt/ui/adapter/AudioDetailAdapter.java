/*
 * Supplies a two-page pager for an audio course. Page 0 is a ClassDetailFragment built from the
 * content string, page 1 is an AudioDirectoryFragment built from the audio list, and tab titles
 * come from the titles list by the same index.
 */
package com.velrarel.zhskt.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velrarel.zhskt.model.entity.AudioBean;
import com.velrarel.zhskt.ui.fragment.AudioDirectoryFragment;
import com.velrarel.zhskt.ui.fragment.ClassDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class AudioDetailAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles;

    public AudioDetailAdapter(FragmentManager fragmentManager, List<String> titles, String content, List<AudioBean> audios) {
        super(fragmentManager);
        fragments.clear();
        fragments.add(ClassDetailFragment.newInstance(content));
        // The list is cast to ArrayList, so any other List type throws ClassCastException.
        fragments.add(AudioDirectoryFragment.newInstance((ArrayList<AudioBean>) audios));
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
        // titles needs at least as many entries as there are pages, which is two.
        return titles.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged
        // and recreate it.
        return POSITION_NONE;
    }
}
