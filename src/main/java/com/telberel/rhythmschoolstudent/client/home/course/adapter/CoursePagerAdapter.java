/*
 * Supplies a ViewPager with a fixed list of fragments: page i is the fragment at index i, and the
 * page count is the list size.
 */
package com.telberel.rhythmschoolstudent.client.home.course.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public final class CoursePagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public CoursePagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        // The caller's list is kept by reference, not copied, so changing it later changes what
        // getItem and getCount return.
        this.fragments = (List<Fragment>) fragments;
    }

    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    public int getCount() {
        return fragments.size();
    }
}
