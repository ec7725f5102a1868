/*
 * Connects ChooseParticipantsActivity to its layout. It finds the toolbar, the three cascade
 * TextViews and the query tips label, stores them in the activity's fields, and sends clicks on
 * the three TextViews to the activity's onClick. unbind undoes this once: it nulls the fields,
 * removes the click listeners and forgets the views. A second call throws because the target is
 * already cleared.
 */
package com.telberel.rhythmschoolstudent.client.office.meeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class ChooseParticipantsActivity_ViewBinding implements Unbinder {
    private ChooseParticipantsActivity target;

    /**
     * The clickable views are kept here, not only in the activity, so unbind can still detach
     * their listeners after the activity's fields are nulled.
     */
    private View departmentView;
    private View professionView;
    private View classView;

    @UiThread
    public ChooseParticipantsActivity_ViewBinding(ChooseParticipantsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        // The error text names both the field and the click method, because this one view serves
        // both.
        view = Utils.findRequiredView(source, R.id.tv_choose_department, "field 'tvChooseDepartment' and method 'onClick'");
        target.tvChooseDepartment = Utils.castView(view, R.id.tv_choose_department, "field 'tvChooseDepartment'", TextView.class);
        departmentView = view;
        // ButterKnife's debouncing listener ignores a repeated click until its posted re-enable
        // runs, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_choose_profession, "field 'tvChooseProfession' and method 'onClick'");
        target.tvChooseProfession = Utils.castView(view, R.id.tv_choose_profession, "field 'tvChooseProfession'", TextView.class);
        professionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_choose_class, "field 'tvChooseClass' and method 'onClick'");
        target.tvChooseClass = Utils.castView(view, R.id.tv_choose_class, "field 'tvChooseClass'", TextView.class);
        classView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvQueryTips = Utils.findRequiredViewAsType(source, R.id.tv_query_tips, "field 'tvQueryTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseParticipantsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvChooseDepartment = null;
        target.tvChooseProfession = null;
        target.tvChooseClass = null;
        target.tvQueryTips = null;

        // Removing the listeners drops the views' references back to the activity.
        departmentView.setOnClickListener(null);
        departmentView = null;
        professionView.setOnClickListener(null);
        professionView = null;
        classView.setOnClickListener(null);
        classView = null;
    }
}
