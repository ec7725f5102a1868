/*
 * ButterKnife-style binder for GenerateQRCodeActivity. The constructor fills the toolbar, QR image
 * and timer fields from the source view by id. unbind nulls those fields and the stored target,
 * and it may be called only once.
 */
package com.telberel.rhythmschoolstudent.client.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class GenerateQRCodeActivity_ViewBinding implements Unbinder
{
    private GenerateQRCodeActivity target;

    @UiThread
    public GenerateQRCodeActivity_ViewBinding(GenerateQRCodeActivity target, View source)
    {
        this.target = target;

        // findRequiredViewAsType requires a view of the given type under each id; the quoted field
        // name labels any resulting error.
        target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivQrCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
        target.tvTimer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        GenerateQRCodeActivity target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null)
        {throw new IllegalStateException("Bindings already cleared.");}
        this.target = null;

        target.toolbar = null;
        target.ivQrCode = null;
        target.tvTimer = null;
    }
}
