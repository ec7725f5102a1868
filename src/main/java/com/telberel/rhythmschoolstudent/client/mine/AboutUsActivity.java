/*
 * Shows a static about page. After the layout and toolbar are set, init configures the WebView and
 * loads an HTML file bundled in the app's assets.
 */
package com.telberel.rhythmschoolstudent.client.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.wb_about_us)
    WebView wbAboutUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_us);
        setSupportActionBar(toolbar);

        init();
    }

    private void init() {
        WebSettings settings = wbAboutUs.getSettings();
        // A wide viewport together with overview mode scales the page to fit the screen width,
        // rather than opening it zoomed in at the page's own width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        wbAboutUs.loadUrl("file:///android_asset/about_us.html");
    }
}
