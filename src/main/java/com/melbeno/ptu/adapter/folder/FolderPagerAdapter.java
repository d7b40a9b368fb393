/*
 * Feeds a fixed list of fragments to a ViewPager through FragmentPagerAdapter, returning the
 * fragment at each page index and the list size as the page count.
 */
package com.melbeno.ptu.adapter.folder;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FolderPagerAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments;

    public FolderPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }


    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
