/*
 * Pages a caller-supplied fragment list under two static titles that are set once when the class
 * loads. getItem and getCount read that list directly, so its contents at call time decide the
 * pages.
 */
package com.telberel.rhythmschoolstudent.client.common.exam.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public final class QuestionAnswerPagerAdapter extends FragmentPagerAdapter {

    private final FragmentManager fragmentManager;
    private final List<Fragment> fragments;


    private static final String[] titles;
    public static final QuestionAnswerPagerAdapter.Companion companion = new QuestionAnswerPagerAdapter.Companion();

    public QuestionAnswerPagerAdapter(FragmentManager fragmentManager, List<? extends Fragment> fragments) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        // The list is kept by reference through an unchecked cast, so the adapter shares it with
        // the caller.
        this.fragments = (List<Fragment>)fragments;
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
        return titles[position];
    }

    static {
        // Runs once at class load, before any instance can call getPageTitle.
        titles = new String[]{"原题", "答案"};

    }

    /**
     * Empty nested class with a private constructor, whose only instance is the static companion
     * field.
     */
    public static final class Companion {
        private Companion() {
        }

    }

}
