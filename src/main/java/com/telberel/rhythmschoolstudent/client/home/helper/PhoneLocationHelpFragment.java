/*
 * First helper page: it asks the student to check the mobile data, location, Wi-Fi and GPS
 * switches and shows an example screenshot. It reuses the shared helper layout with only the
 * center button visible, restyled gray and labelled as opened, and that button moves the host
 * pager to the next page. onActivityCreated calls init and then setupListeners once the view
 * exists, since both read views through getView().
 */
package com.telberel.rhythmschoolstudent.client.home.helper;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
 * Description : 位置信息开启辅助 ！！!!
 */

public final class PhoneLocationHelpFragment extends Fragment implements ViewInitializer {

    public void init() {
        // Delegates to the shared ViewInitializer helper, whose contract this class fulfils
        // through setupView and initData.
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
        // Hides both side buttons so the center button is the only way forward.
        btnLeft.setVisibility(View.GONE);

        Button btnRight = (Button) getView().findViewById(ViewIds.btnRight);
        btnRight.setVisibility(View.GONE);

        Button btnCenter = (Button) getView().findViewById(ViewIds.btnCenter);
        btnCenter.setVisibility(View.VISIBLE);


        // Looks up the center button again; it is the same view as btnCenter above.
        Button btnCenter2 = (Button) getView().findViewById(ViewIds.btnCenter);

        FragmentActivity activity = getActivity();
        // Resources are read only while attached; when detached, imgDrawable ends up null and
        // setBackgroundDrawable clears the background.
        Resources resources = null != activity ? activity.getResources() : null;
        Drawable imgDrawable = null != resources ? resources.getDrawable(R.drawable.btn_common_bg_gray) : null;

        btnCenter2.setBackgroundDrawable(imgDrawable);

        ((Button) getView().findViewById(ViewIds.btnCenter)).setTextColor(Color.parseColor("#5A5A5A"));
    }

    @Override
    public void initData() {
        TextView tvHelperTips = (TextView) getView().findViewById(ViewIds.tvHelperTips);

        // The font tags show each switch name in blue bold; the <br/> tags add a blank line before
        // the note that many phones merge location and GPS.
        Spanned spannedResult = Html.fromHtml("1.签到功能需要相关开关，请确认<font color='#6FB7FF'>" +
                "<b>【移动数据网络】</b></font>、<font color='#6FB7FF'><b>【位置信息】</b></font>、" +
                "<font color='#6FB7FF'><b>【WIFI】</b></font>、<font color='#6FB7FF'><b>【GPS】</b></font>开关是否打开？" +
                "<br/><br/>目前很多手机【位置信息】与【GPS】合并，以小米手机为例：");

        tvHelperTips.setText(spannedResult);

        ImageView imageView = (ImageView) getView().findViewById(ViewIds.ivHelperImg);

        // Example screenshot that goes with this first step.
        imageView.setImageResource(R.mipmap.img_course_sign_failed_step_1);

        Button btnCenter = (Button) getView().findViewById(ViewIds.btnCenter);
        // The label is set here in initData, alongside the other text, rather than in setupView.
        btnCenter.setText((CharSequence) "已打开");
    }

    private void setupListeners() {

        Button btnCenter = (Button) getView().findViewById(ViewIds.btnCenter);

        btnCenter.setOnClickListener(new View.OnClickListener() {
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
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Each call returns a new fragment with no arguments.
         */
        public final PhoneLocationHelpFragment create() {
            return new PhoneLocationHelpFragment();
        }
    }

    public static final Factory factory = new Factory();
}
