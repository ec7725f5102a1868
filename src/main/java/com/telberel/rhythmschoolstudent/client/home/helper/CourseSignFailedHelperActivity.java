/*
 * Walks a student through a fixed sequence of five help pages after a one-tap sign-in fails,
 * hosted in a NoScrollViewPager. The activity keeps the current page in index. The toolbar's
 * previous item moves index back and the pages call showNextPage to move it forward; each move
 * sets the pager to the new index with animation. The pages are created once with the activity and
 * handed to HelperPagerAdapter in list order. Callers open the screen through companion.start.
 */
package com.telberel.rhythmschoolstudent.client.home.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.ResourceIds.ViewIds;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.rhythmschoolstudent.view.NoScrollViewPager;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

/**
 * <p/>
 * Description : 一键签到失败帮助页
 */

public final class CourseSignFailedHelperActivity extends BaseActivity {

    /**
     * Page order is fixed: location switches, then HelperStepOneFragment, Wi-Fi state, mobile data
     * and classroom network, so index 0 to 4 map to these entries in turn.
     */
    private final ArrayList<Fragment> fragments = CollectionsKt.arrayListOf(new Fragment[]{(Fragment)
                    PhoneLocationHelpFragment.factory.create(),
            (Fragment)
                    HelperStepOneFragment.companion.newInstance(), (Fragment)
                    WifiHelpFragment.factory.create(), (Fragment)
                    MobileDataHelpFragment.factory.create(), (Fragment)
                    CourseSignNetworkHelpFragment.factory.create()});

    /**
     * Mirrors the pager's current item; only the previous menu item and showNextPage change it.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_course_sign_failed_helper);

        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));

        init();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Reads the pager back after state is restored so index matches the page that is actually
        // shown.
        index = ((NoScrollViewPager) findViewById(ViewIds.vpCourseFailedHelper)).getCurrentItem();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_previous, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The null check guards item before its id is compared.
        if (item != null && item.getItemId() == R.id.menu_previous) {

            // At page 0 index stays put and a toast says this is already the first page.
            if (index > 0) {
                index--;
                ((NoScrollViewPager) findViewById(ViewIds.vpCourseFailedHelper)).setCurrentItem(index, true);
            } else {
                ToastUtils.info("别点啦，已是第一页了 ^_^！");
            }
        }

        // Passes every item on to the base class, including the one just handled.
        return super.onOptionsItemSelected(item);
    }

    private void init() {

        setupView();

        setupListeners();
    }

    private void setupView() {

        NoScrollViewPager vpCourseFailedHelper = (NoScrollViewPager) findViewById(ViewIds.vpCourseFailedHelper);

        FragmentManager fm = getSupportFragmentManager();

        vpCourseFailedHelper.setAdapter(new HelperPagerAdapter(fm, fragments));
    }

    public final void showNextPage() {
        // With five pages the last reachable index is 4; calls made there change nothing.
        if(index < fragments.size() - 1) {
            index++;
            ((NoScrollViewPager) findViewById(ViewIds.vpCourseFailedHelper)).setCurrentItem(index, true);
        }
    }

    private void setupListeners() {

    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Starts the activity with an explicit intent that carries no extras.
         */
        public final void start(Context cxt) {
            Intent intent = new Intent(cxt, CourseSignFailedHelperActivity.class);
            cxt.startActivity(intent);
        }
    }

    public static final Companion companion = new Companion();
}
