/*
 * ButterKnife binding for ShowBigImageActivity. The constructor finds the toolbar and iv_show_img
 * views in the root view and assigns them, failing if either is missing or has the wrong type.
 * unbind nulls both fields.
 */
package com.telberel.rhythmschoolstudent.client.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import com.telberel.rhythmschoolstudent.R;

import uk.co.senab.photoview.PhotoView;

public class ShowBigImageActivity_ViewBinding implements Unbinder {
    private ShowBigImageActivity target;

    @UiThread
    public ShowBigImageActivity_ViewBinding(ShowBigImageActivity target, View source) {
        this.target = target;

        target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivShowImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_show_img, "field 'ivShowImg'", PhotoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowBigImageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of running again.
        this.target = null;

        target.toolbar = null;
        target.ivShowImg = null;
    }
}
