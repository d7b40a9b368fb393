/*
 * Pages through a caller-built list of fragments, one fragment per position.
 */
package com.melbeno.ptu.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public FragmentListPagerAdapter(@NonNull FragmentManager fm, ArrayList<Fragment> fms) {
        super(fm);
        // The list is kept by reference, so getCount and getItem follow any later change the
        // caller makes to it.
        fragments = fms;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
