/*
 * Serves one FilterCateFragment per page index and keeps them in an array, so a FilterListener set
 * at any time reaches every fragment that exists. getItem creates a fragment lazily.
 * instantiateItem also records fragments that the FragmentManager hands back without calling
 * getItem, which keeps the array and the listener in step with what is shown.
 */
package com.melbeno.ptu.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melbeno.ptu.ui.FilterCateFragment;
import com.melbeno.ptu.utility.LogUtil;

public class FilterCatePagerAdapter extends FragmentPagerAdapter {
    private FilterCateFragment[] fragments;
    private FilterAdapter.FilterListener listener;
    private int pageCount;

    public FilterCatePagerAdapter(int pageCount, FragmentManager fm) {
        super(fm);
        this.pageCount = pageCount;
        LogUtil.info("pagerCount:" + pageCount);
        // With a count of zero or less the array stays null; getFragment then returns null and
        // setFilterListener only stores the listener.
        if (this.pageCount > 0) {
            this.fragments = new FilterCateFragment[this.pageCount];
        }
    }

    @Override
    public Fragment getItem(int position) {
        if (this.fragments[position] == null) {
            this.fragments[position] = FilterCateFragment.newInstance(position);
            this.fragments[position].setFilterListener(this.listener);
        }
        return this.fragments[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // The manager may return an existing fragment instead of calling getItem, so the slot is
        // overwritten and the listener is set again.
        if (item instanceof FilterCateFragment) {
            this.fragments[position] = (FilterCateFragment) item;
            this.fragments[position].setFilterListener(this.listener);
        }
        return item;
    }

    public FilterCateFragment getFragment(int position) {
        // Out-of-range indexes return null, and so does an in-range page that has not been
        // instantiated yet.
        if (position < 0 || this.fragments == null || position >= this.fragments.length) {
            LogUtil.info("null index:" + position);
            return null;
        }
        LogUtil.info("index:" + position);
        return this.fragments[position];
    }

    public FilterCateFragment[] getFragments() {
        return this.fragments;
    }

    public void setFilterListener(FilterAdapter.FilterListener listener) {
        this.listener = listener;
        if (this.fragments != null) {
            FilterCateFragment[] array = this.fragments;
            int length = array.length;
            for (int i = 0; i < length; i++) {
                if (array[i] != null) {
                    array[i].setFilterListener(listener);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return this.pageCount;
    }
}
