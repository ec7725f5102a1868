/*
 * Lets a screen hand out its support Toolbar through getToolbar.
 */
package com.telberel.rhythmschoolstudent.client.main;

import android.support.v7.widget.Toolbar;

public interface ToolbarHost {
    Toolbar getToolbar();
}
