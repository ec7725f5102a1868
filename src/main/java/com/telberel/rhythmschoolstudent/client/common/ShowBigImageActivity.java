/*
 * Full-screen viewer for one server image. start puts an image id in the intent, and onCreate
 * reads it back. initView appends the id to the download base URL, loads it with Glide through
 * TokenGlideUrl into a zoomable PhotoView, and closes the screen on any tap.
 */
package com.telberel.rhythmschoolstudent.client.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.glide.GlideHelper;
import com.telberel.rhythmschoolstudent.glide.TokenGlideUrl;
import com.telberel.rhythmschoolstudent.utils.AppPreferences;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.ApiUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowBigImageActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_show_img)
    PhotoView ivShowImg;

    private int imageId;

    public static void start(Context context, Integer imageId) {
        Intent starter = new Intent(context, ShowBigImageActivity.class);
        starter.putExtra("img_path", imageId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the layout goes in, so the area around the image is black.
        getWindow().getDecorView().setBackgroundColor(Color.BLACK);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_course_task_image);
        setSupportActionBar(toolbar);


        // A missing extra gives -1, which is still appended to the URL.
        imageId = getIntent().getIntExtra("img_path", -1);
        initView();
    }

    private void initView() {
        // For example, id 42 gives downloadBaseUrl followed by "42".
        String imgUrl = ApiUtils.downloadBaseUrl + imageId;
        getRequestManager().load(new TokenGlideUrl(imgUrl)).apply(GlideHelper.configDefaultRequestOptions()).into(ivShowImg);
        // The hint shows while this preference is false and is then set to true, so it appears
        // only on the first view.
        if (!AppPreferences.isFirstShowImg()) {
            ToastUtils.info("点击图片关闭页面");
            AppPreferences.setFirstShowImg(true);
        }
        ivShowImg.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });
    }
}
