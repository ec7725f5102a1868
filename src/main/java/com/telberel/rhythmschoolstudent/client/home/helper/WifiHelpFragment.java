/*
 * Third helper page: it tells the student to disconnect from any Wi-Fi network while leaving Wi-Fi
 * switched on, and shows a screenshot. The left button confirms the setting and advances the host
 * pager. The right button opens the system settings screen and leaves this page in place for when
 * the student returns. Texts and listeners depend on getView(), so everything runs from
 * onActivityCreated after the layout is inflated.
 */
package com.telberel.rhythmschoolstudent.client.home.helper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.ResourceIds.ViewIds;
import com.telberel.rhythmschoolstudent.client.common.base.ViewInitializer;

/**
 * <p/>
 * Description : WIFI状态 ！！!!
 */

public final class WifiHelpFragment extends Fragment implements ViewInitializer {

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
        // Left confirms the setting is done, right goes to the settings screen.
        btnLeft.setText((CharSequence) "已设置好");

        Button btnRight = (Button) getView().findViewById(ViewIds.btnRight);
        btnRight.setText((CharSequence) "去设置");
    }

    @Override
    public void initData() {
        TextView tvHelperTips = (TextView) getView().findViewById(ViewIds.tvHelperTips);


        // The font tag shows the required state, on but not connected, in blue bold.
        Spanned spannedResult = Html.fromHtml("3.请断开已接入的WIFi，确保WIFI处于“<font color='#6FB7FF'>" +
                "<b>打开但未连接</b></font>”状态");

        tvHelperTips.setText(spannedResult);

        ImageView imageView = (ImageView) getView().findViewById(ViewIds.ivHelperImg);

        // Example screenshot that goes with this third step.
        imageView.setImageResource(R.mipmap.img_course_sign_failed_step_3);

    }

    private void setupListeners() {

        Button btnLeft = (Button) getView().findViewById(ViewIds.btnLeft);

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                FragmentActivity activity = getActivity();

                // Advances only inside CourseSignFailedHelperActivity; in any other host or after
                // detach the tap is ignored.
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
                if (null != activity) {
                    // The action string is Settings.ACTION_SETTINGS, which opens the main system
                    // settings rather than a Wi-Fi screen.
                    activity.startActivity(new Intent("android.settings.SETTINGS"));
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
        public final WifiHelpFragment create() {
            return new WifiHelpFragment();
        }
    }

    public static final Factory factory = new Factory();
}
