/*
 * Builds the five share-menu entries, from resource sharing through to discussion group, as a new
 * list on each call, resolving each title from its string resource at that moment.
 */
package com.telberel.rhythmschoolstudent.client.home.data;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.home.data.bean.HomeMenuItem;

import java.util.ArrayList;
import java.util.List;

public class ExtraMenuData {

    public static List<HomeMenuItem> getShareItems() {
        List<HomeMenuItem> homeMenuItems = new ArrayList<>();
        homeMenuItems.add(new HomeMenuItem(R.mipmap.ic_resources_share, R.string.resources_share));
        homeMenuItems.add(new HomeMenuItem(R.mipmap.ic_vote, R.string.vote));
        homeMenuItems.add(new HomeMenuItem(R.mipmap.ic_voice, R.string.answer_str));
        homeMenuItems.add(new HomeMenuItem(R.mipmap.ic_seat, R.string.seat));
        homeMenuItems.add(new HomeMenuItem(R.mipmap.ic_discussion_group, R.string.discussion_group));
        return homeMenuItems;
    }
}
