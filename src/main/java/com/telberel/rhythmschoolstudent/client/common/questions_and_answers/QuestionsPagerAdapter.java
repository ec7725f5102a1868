/*
 * Pages a fixed array of fragments in a ViewPager, returning the fragment and title at each
 * position. The page count comes from the array, while titles come from a two-entry constant, so
 * the array must hold at most two fragments or getPageTitle throws ArrayIndexOutOfBoundsException.
 */
package com.telberel.rhythmschoolstudent.client.common.questions_and_answers;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class QuestionsPagerAdapter extends FragmentPagerAdapter {

  private Fragment[] fragments;

  private static final String[] TITLES = {"全部问答", "个人问答"};

  public QuestionsPagerAdapter(FragmentManager fm, Fragment[] fragments) {
    super(fm);
    this.fragments = fragments;
  }

  @Override
  public Fragment getItem(int position) {
    return fragments[position];
  }

  @Override
  public int getCount() {
    return fragments.length;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return TITLES[position];
  }
}
