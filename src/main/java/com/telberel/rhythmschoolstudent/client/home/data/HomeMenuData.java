/*
 * Provides the home menu entries: seven real items followed by a blank placeholder. The list is
 * built once, on the first call, and the same instance is returned afterwards, so every caller
 * shares it and changes made by one caller are seen by all. Titles are resolved from string
 * resources only at that first build.
 */
package com.telberel.rhythmschoolstudent.client.home.data;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.home.data.bean.HomeMenuItem;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuData {

    private static List<HomeMenuItem> menuItems;

    public static List<HomeMenuItem> getData() {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
            menuItems.add(new HomeMenuItem(R.mipmap.ic_home_course, R.string.home_course));
            menuItems.add(new HomeMenuItem(R.mipmap.ic_home_meeting, R.string.home_meeting));
            menuItems.add(new HomeMenuItem(R.mipmap.ic_home_school_life, R.string.home_school_life));
            menuItems.add(new HomeMenuItem(R.mipmap.ic_home_school_league, R.string.home_school_league));
            menuItems.add(new HomeMenuItem(R.mipmap.ic_home_school_office, R.string.home_school_office));
            menuItems.add(new HomeMenuItem(R.mipmap.ic_home_lost_found, R.string.home_lost_found));
            menuItems.add(new HomeMenuItem(R.mipmap.ic_home_school_square, R.string.home_school_square));

            // empty placeholder entry without icon or title
            menuItems.add(new HomeMenuItem());
        }
        // Returns the cached list itself, not a copy.
        return menuItems;
    }
}
