/*
 * Holds a menu entry's icon resource id and its title, which is resolved from a string resource
 * when the entry is built. An icon id of -1 marks an entry that has no icon.
 */
package com.telberel.rhythmschoolstudent.client.home.data.bean;

import com.telberel.rhythmschoolstudent.client.common.base.App;

public class HomeMenuItem {

    private String title;
    private int iconResId = -1;
    private Integer badgeCount = null;
    private boolean active = true;

    public HomeMenuItem() {
    }

    /**
     * Looks up the title at once through the application context, so that context must already be
     * available.
     */
    public HomeMenuItem(int iconResId, int titleResId) {
        this.iconResId = iconResId;
        this.title = App.getAppContext().getString(titleResId);
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }
}
