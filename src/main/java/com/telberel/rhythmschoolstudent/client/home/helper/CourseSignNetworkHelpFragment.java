/*
 * Final page of the sign-in failure helper: it tells the student that a classroom network problem
 * blocks one-tap sign-in and whom to contact. It inflates the shared helper layout, hides the left
 * and right buttons and shows only the center one, which closes the host activity.
 * onActivityCreated runs init and then setupListeners once the view exists, because both look up
 * views through getView().
 */
package com.telberel.rhythmschoolstudent.client.home.helper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.ResourceIds.ViewIds;
import com.telberel.rhythmschoolstudent.client.common.base.ViewInitializer;

/**
 * <p/>
 * Description : 教室网络问题
 */

public final class CourseSignNetworkHelpFragment extends Fragment implements ViewInitializer {

    public void init() {
        // Delegates to the shared ViewInitializer helper; setupView and initData are this class's
        // implementations of that interface.
        ViewInitializer.Initializer.init(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same layout as the other helper pages; each page changes only texts, images and which
        // buttons are shown.
        return inflater.inflate(R.layout.fragment_helper_step_one, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();

        setupListeners();
    }

    @Override
    public void setupView() {
        Button btnLeft = (Button) getView().findViewById(ViewIds.btnLeft);
        // Left and right are hidden so the single center button is the only action on this page.
        btnLeft.setVisibility(View.GONE);

        Button btnRight = (Button) getView().findViewById(ViewIds.btnRight);
        btnRight.setVisibility(View.GONE);

        Button btnCenter = (Button) getView().findViewById(ViewIds.btnCenter);
        btnCenter.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        TextView tvHelperTips = (TextView) getView().findViewById(ViewIds.tvHelperTips);

        // fromHtml turns the <br/> tags into line breaks between the tip and the contact line.
        Spanned spannedResult = Html.fromHtml("5.教室网络问题导致无法一键签到，请联系班长，请老师提供签到二维码进行。<br/><br/>课后请联系运维人员QQ：123456789");

        tvHelperTips.setText(spannedResult);
    }

    private void setupListeners() {

        Button btnCenter = (Button) getView().findViewById(ViewIds.btnCenter);

        btnCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                FragmentActivity activity = getActivity();
                // getActivity returns null once the fragment is detached, and the click then does
                // nothing.
                if (null != activity) {
                    // Finishing the activity ends the whole helper flow, since this is its last
                    // page.
                    activity.finish();
                }
            }
        });
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Each call returns a new fragment with no arguments.
         */
        public final CourseSignNetworkHelpFragment create() {
            return new CourseSignNetworkHelpFragment();
        }
    }

    public static final Factory factory = new Factory();
}
