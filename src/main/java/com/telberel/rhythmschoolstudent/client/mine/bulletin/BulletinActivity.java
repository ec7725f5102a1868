/*
 * Hosts the bulletin list. onCreate inflates the layout, makes the toolbar the action bar, and
 * wires its navigation icon to the back action. It then places a fresh BulletinListFragment into
 * the content container. Leaving by back or by the toolbar icon opens MainActivity before this
 * screen finishes.
 */
package com.telberel.rhythmschoolstudent.client.mine.bulletin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.main.MainActivity;

public class BulletinActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin);

        setSupportActionBar(toolbar);
        setupToolbar();

        init();
    }

    /**
     * Uses replace rather than add, so any fragment already in the content container is swapped
     * out instead of stacked.
     */
    private void init() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, BulletinListFragment.newInstance())
                .commit();
    }

    private void setupToolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // MainActivity is started before the default back handling finishes this screen, so going
        // back leads to the main screen.
        startActivity(new Intent(this, MainActivity.class));
        super.onBackPressed();
    }
}
