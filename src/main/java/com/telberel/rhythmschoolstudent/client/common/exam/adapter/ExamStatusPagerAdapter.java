/*
 * Backs a fragment ViewPager with two fixed tab titles and an internal fragment list that starts
 * empty and is filled through setFragments. The page count follows that list, and each title is
 * looked up by the same position.
 */
package com.telberel.rhythmschoolstudent.client.common.exam.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ExamStatusPagerAdapter extends FragmentPagerAdapter {

    private final FragmentManager fragmentManager;

    private final String[] titles;

    private final ArrayList<Fragment> fragments;

    public ExamStatusPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;

        titles = new String[]{"未测验","已测验"};
        fragments = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles[position];
    }

    /**
     * Copies the given fragments into the owned list rather than keeping the caller's list. It
     * then notifies the pager so it re-reads the count. An empty list gives zero pages.
     */
    public final void setFragments(List<? extends Fragment> fragments) {
        this.fragments.clear();
        this.fragments.addAll(fragments);
        this.notifyDataSetChanged();
    }
}
