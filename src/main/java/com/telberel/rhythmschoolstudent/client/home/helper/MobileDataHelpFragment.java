/*
 * Fourth helper page: it suggests signing in by switching on mobile data and scanning a nearby
 * signed-in classmate's code. It reuses the shared helper layout, relabels the left and right
 * buttons, and wires the left one to advance the host pager and the right one to close the host
 * activity. Views are looked up through getView(), so init and setupListeners run from
 * onActivityCreated after onCreateView has returned the layout.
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
 * Description : 当前所有学员都签到失败 ！！!!
 */

public final class MobileDataHelpFragment extends Fragment implements ViewInitializer {

    public void init() {
        // Delegates to the shared ViewInitializer helper, which this class serves through its
        // setupView and initData overrides.
        ViewInitializer.Initializer.init(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        // The left button reports that everyone failed to sign in and leads on to the network
        // page.
        btnLeft.setText((CharSequence) "大家都签到失败");


        Button btnRight = (Button) getView().findViewById(ViewIds.btnRight);
        // The right button accepts the advice and ends the flow.
        btnRight.setText((CharSequence) "好吧");
    }

    @Override
    public void initData() {
        TextView tvHelperTips = (TextView) getView().findViewById(ViewIds.tvHelperTips);

        // The <br/> tags become a blank line between the tip and the contact line.
        Spanned spannedResult = Html.fromHtml("4.由于机型问题无法一键签到，请打开移动数据通过扫描附近已签到同学的二维码进行签到。<br/><br/>课后请联系运维人员QQ：123456789");

        tvHelperTips.setText(spannedResult);
    }

    private void setupListeners() {

        Button btnLeft = (Button) getView().findViewById(ViewIds.btnLeft);

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                FragmentActivity activity = getActivity();

                // Advances only when hosted by CourseSignFailedHelperActivity; after detach or in
                // any other host the click is ignored.
                if (null != activity && activity instanceof CourseSignFailedHelperActivity) {
                    (((CourseSignFailedHelperActivity) activity))
                            .showNextPage();
                }
            }
        });

        Button btnRight = (Button) getView().findViewById(ViewIds.btnRight);

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                FragmentActivity activity = getActivity();
                // Closes the helper activity, skipping the remaining network page.
                if (null != activity) {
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
        public final MobileDataHelpFragment create() {
            return new MobileDataHelpFragment();
        }
    }

    public static final Factory factory = new Factory();
}
