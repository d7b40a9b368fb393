package com.melbeno.ptu.adapter;

import androidx.annotation.j0;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.o_2;

import java.util.ArrayList;

/**
 * The given list is stored as is, not copied, so later changes to it change the pages and the
 * count. It must not be null.
 */
public class FragmentListPagerAdapter extends o_2 {
    private ArrayList<Fragment> fragments;

    public FragmentListPagerAdapter(@j0 FragmentManager fm, ArrayList<Fragment> fms) {
        super(fm);
        fragments = fms;
    }

    @j0
    @Override
    public Fragment b(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
