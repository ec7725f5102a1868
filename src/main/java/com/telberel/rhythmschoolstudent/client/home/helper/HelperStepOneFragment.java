/*
 * Shows the first page of a help flow for course check-in failures. It displays a tip asking the
 * user to confirm the location, WIFI and GPS permissions, an example image and two buttons. The
 * layout is inflated in onCreateView. Every step that looks up child views runs from
 * onActivityCreated, once getView() has a value. The left button moves to the next page when the
 * host is CourseSignFailedHelperActivity, and the right button opens the app's settings screen
 * through PermissionUtils.
 */
package com.telberel.rhythmschoolstudent.client.home.helper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.ResourceIds;
import com.telberel.rhythmschoolstudent.client.common.base.ViewInitializer;
import com.telberel.rhythmschoolstudent.utils.PermissionUtils;

/**
 * 使用帮助，第一步
 */
public final class HelperStepOneFragment extends Fragment implements ViewInitializer {

    /**
     * Static factory holder, reached as HelperStepOneFragment.companion.newInstance().
     */
    public static final Companion companion = new Companion();

    /**
     * Delegates to ViewInitializer.Initializer.init with this fragment.
     */
    public void init() {
        ViewInitializer.Initializer.init(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_helper_step_one, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both calls find children through getView(), which is set only after onCreateView has
        // returned, so they cannot move to an earlier callback.
        this.init();
        this.setupClickListeners();
    }

    @Override
    public void setupView() {
        // The button labels are set in code: the left one says permission is already granted, and
        // the right one offers to go and grant it.
        Button button = (Button)this.getView().findViewById(ResourceIds.ViewIds.btnLeft);
        button.setText((CharSequence)"已授权");
        button = (Button)this.getView().findViewById(ResourceIds.ViewIds.btnRight);
        button.setText((CharSequence)"去授权");
    }

    @Override
    public void initData() {
        TextView textView = (TextView)this.getView().findViewById(ResourceIds.ViewIds.tvHelperTips);
        // Html.fromHtml renders the font and b tags so the three permission names appear bold and
        // blue, and the two br tags leave a blank line before the example sentence.
        textView.setText((CharSequence)Html.fromHtml("2.签到功能需要相关权限，请确认<font color='#6FB7FF'><b>【位置信息】</b></font>、<font color='#6FB7FF'><b>【WIFI】</b></font>、<font color='#6FB7FF'><b>【GPS】</b></font>权限是否打开？<br/><br/>以小米手机为例："));
        ((ImageView)this.getView().findViewById(ResourceIds.ViewIds.ivHelperImg)).setImageResource(R.mipmap.img_course_sign_failed_step_2);
    }

    private final void setupClickListeners() {
        ((Button)this.getView().findViewById(ResourceIds.ViewIds.btnLeft)).setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The host type is checked at click time, so inside any other activity this button
                // does nothing.
                FragmentActivity activity = HelperStepOneFragment.this.getActivity();
                if (activity != null && activity instanceof CourseSignFailedHelperActivity) {
                    ((CourseSignFailedHelperActivity)activity).showNextPage();
                }

            }
        }));
        ((Button)this.getView().findViewById(ResourceIds.ViewIds.btnRight)).setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FragmentActivity activity = HelperStepOneFragment.this.getActivity();
                if (activity != null) {
                    // getActivity() is null once the fragment is detached, so the settings screen
                    // opens only while the fragment is attached.
                    PermissionUtils.openAppSettings(activity);
                }

            }
        }));
    }

    public static final class Companion {
        /**
         * Creates the fragment without an arguments bundle.
         */
        public final HelperStepOneFragment newInstance() {
            HelperStepOneFragment fragment = new HelperStepOneFragment();
            return fragment;
        }

        private Companion() {
        }
    }
}
