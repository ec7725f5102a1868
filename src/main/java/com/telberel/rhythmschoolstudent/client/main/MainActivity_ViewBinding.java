/*
 * Binds MainActivity's bottom menu RadioGroup from the given view, throwing if
 * main_bottom_menu_group is missing or not a RadioGroup. unbind drops the target before nulling
 * the field, so a second call throws IllegalStateException.
 */
package com.telberel.rhythmschoolstudent.client.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.mainBottomMenuGroup = Utils.findRequiredViewAsType(source, R.id.main_bottom_menu_group, "field 'mainBottomMenuGroup'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainBottomMenuGroup = null;
    }
}
