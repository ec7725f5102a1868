/*
 * Builds the office grid's five component items the first time getData is called, then returns
 * that same cached list on every later call.
 */
package com.telberel.rhythmschoolstudent.client.office.data;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.office.model.ComponentItem;

import java.util.ArrayList;
import java.util.List;

public class ComponentRegistry {

    /**
     * A shared static cache. getData returns it directly, so a caller that modifies the list
     * changes it for all later users.
     */
    private static List<ComponentItem> data;

    public static List<ComponentItem> getData() {
        if (data == null) {
            data = new ArrayList<>();
            // The order here is the grid order; OfficeFragment opens a screen only for the meeting
            // and bulletin icons.
            data.add(new ComponentItem(R.mipmap.icon_meeting, R.string.meeting));
            data.add(new ComponentItem(R.mipmap.icon_bulletin, R.string.bulletin));
            data.add(new ComponentItem(R.mipmap.icon_leave, R.string.leave));
            data.add(new ComponentItem(R.mipmap.icon_travel, R.string.travel));
            data.add(new ComponentItem(R.mipmap.icon_approval, R.string.approval));
        }
        return data;
    }
}
