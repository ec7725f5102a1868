/*
 * Crash screen for the CustomActivityOnCrash library, with one button. Pressing it reads the
 * library config from the launching intent and restarts the app with it.
 */
package com.telberel.rhythmschoolstudent.client.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.telberel.rhythmschoolstudent.R;

public class AppErrorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_error);
        findViewById(R.id.btn_restart_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCrashDetails();
            }
        });
    }

    private void showCrashDetails() {
        CaocConfig errorData = CustomActivityOnCrash.getConfigFromIntent(getIntent());

        // Without a config there is nothing to restart with, so the screen just closes.
        if (errorData == null) {
            finish();
        } else {
            CustomActivityOnCrash.restartApplication(this, errorData);
        }
    }
}
