/*
 * Shows a grid of gallery images in a fragment and opens the full gallery when the grid reports a
 * selection. start packs the image list and a position into the intent. onCreate binds the toolbar
 * and calls init, which unpacks those extras. setupView then installs the grid fragment and wires
 * its navigation listener to GalleryActivity.start.
 */
package com.telberel.rhythmschoolstudent.client.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.torvinor.bauhinia.gallery.GalleryImage;
import com.telberel.imkitwrapper.fragment.GalleryGridFragment;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;

import java.util.ArrayList;

public class GalleryGridActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private ArrayList<GalleryImage> images;
    private int position;

    private Fragment gridFragment;

    public static void start(Context context, ArrayList<GalleryImage> images, int position) {

        Intent intent = new Intent(context, GalleryGridActivity.class);
        intent.putParcelableArrayListExtra("gallery_images", images);
        intent.putExtra("img_position", position);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_grid);
        setSupportActionBar(toolbar);

        init();
    }

    private void init() {

        Intent intent = getIntent();
        // Null when the intent carries no image list; the value is passed on to the fragment as
        // is.
        images = intent.getParcelableArrayListExtra("gallery_images");
        // Defaults to 0, the first image, when the extra is absent.
        position = intent.getIntExtra("img_position", 0);

        setupView();
    }

    private void setupView() {

        // After a recreation the fragment manager may still hold the earlier grid under this tag,
        // and reusing it keeps that fragment's state instead of building a second grid.
        gridFragment = getSupportFragmentManager().findFragmentByTag("gallery_grid");
        if(gridFragment == null) {
            gridFragment = GalleryGridFragment.newInstance(images, position);
        }
        // The replace and the listener below both run even for a reused fragment, so navigation
        // starts from the current activity instance. The cast assumes the tagged fragment is a
        // GalleryGridFragment.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content, gridFragment, "gallery_grid")
                .commit();

        ((GalleryGridFragment) gridFragment).setOnNavigationToGalleryListener(new GalleryGridFragment.onNavigationToGalleryListener() {
            @Override
            public void onNavigationGallery(ArrayList<GalleryImage> images, int position) {
                GalleryActivity.start(GalleryGridActivity.this, images, position);
            }
        });

    }
}
