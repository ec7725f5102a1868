/*
 * Supplies a fixed list of fragments to a ViewPager through FragmentPagerAdapter, taking the page
 * count and order straight from that list. The list is stored as passed, and getCount and getItem
 * read it on each call.
 */
package com.telberel.rhythmschoolstudent.client.home.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 帮助界面的 FragmentPagerAdapter
 */
public final class HelperPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments;

    @Override
    public Fragment getItem(int position) {
        // position must be in 0..getCount()-1, or get throws.
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    public HelperPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }
}
