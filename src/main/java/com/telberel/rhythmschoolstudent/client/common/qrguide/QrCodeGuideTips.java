/*
 * Guide-overlay component that places an HTML-formatted tip about QR-code sign-in next to the QR
 * button, using fixed anchor, position and offset values.
 */
package com.telberel.rhythmschoolstudent.client.common.qrguide;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blog.www.guideview.Component;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.util.SystemUtils;

/**
 * 二维码按钮新手指导
 */
public class QrCodeGuideTips implements Component {
    /**
     * Built once when the class loads; Html.fromHtml turns the font tags into coloured text and
     * the br tags into line breaks.
     */
    private static final StringBuilder guideText = new StringBuilder()
            .append("当提示")
            .append("<font color='#ffcc00'>“未获取到wifi信息....”</font>")
            .append("时，可点击 “二维码签到->扫描二维码” ，扫描附近同学的二维码进行签到")
            .append("<br/><br/>")
            .append("当附近同学无法签到时，可以点击 “二维码签到->生成二维码” ，提供给附近同学进行签到")
            .append("<br/><br/>")
            .append("<font color='#ff2d2d'>注意：二维码有失效时间，请生成后尽快给同学签到</font>");


    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        // Only the x offset is converted from dp to pixels; the y offset is returned as a raw 10.
        return SystemUtils.dp2px(-38.0F);
    }

    @Override
    public int getYOffset() {
        return 10;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with no parent, so the root element's layout attributes are not applied.
        LinearLayout ll_tips = (LinearLayout)
                inflater.inflate(R.layout.guide_view_qr_code_sign, null);

        TextView tv_tips = (TextView) ll_tips.findViewById(R.id.tv_tips);
        tv_tips.setText(Html.fromHtml(guideText.toString()));

        return ll_tips;
    }
}
