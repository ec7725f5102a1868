/*
 * Lets a tab fragment hand MainActivity the toolbar to install.
 */
package com.telberel.rhythmschoolstudent.client.main;

import android.support.v7.widget.Toolbar;

public interface ToolbarProvider {

    Toolbar getToolbar();
}
