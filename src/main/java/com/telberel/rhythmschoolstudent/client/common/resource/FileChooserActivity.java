/*
 * Hosts a file-picking fragment with single selection and returns the chosen paths to the caller.
 * The paths come back as a string array extra "file_paths" with RESULT_OK. If external storage is
 * unavailable, it shows a toast and finishes with RESULT_CANCELED instead. onCreate sets the
 * layout and toolbar first, so the fragment has the R.id.content container to go into.
 */
package com.telberel.rhythmschoolstudent.client.common.resource;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.ActivityStack;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;

import ir.sohreco.androidfilechooser.ExternalStorageNotAvailableException;
import ir.sohreco.androidfilechooser.FileChooser;

public class FileChooserActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_chooser);
        setSupportActionBar(toolbar);
        setupFileChooser();
    }

    private void setupFileChooser() {
        FileChooser.Builder builder = new FileChooser.Builder(FileChooser.ChooserType.FILE_CHOOSER, new FileChooser.ChooserListener() {
            @Override
            public void onSelect(String path) {
                // 直接返回的文件路徑中有多個文件路徑,以:分割
                String[] paths = path.split(":");
                // The launching intent is reused as the result, so any extras the caller passed in
                // come back alongside file_paths.
                Intent intent = getIntent();
                intent.putExtra("file_paths", paths);
                setResult(RESULT_OK, intent);
                ActivityStack.finishAndRemove(FileChooserActivity.this);
            }
        });
        builder.setMultipleFileSelectionEnabled(false);
        builder.setSelectMultipleFilesButtonText("确定");
        builder.setSelectMultipleFilesButtonBackground(R.drawable.btn_common_bg_rect);

        Fragment fileChooserFragment = null;
        try {
            // build() throws when external storage cannot be accessed, so the transaction is only
            // committed when a fragment was actually built.
            fileChooserFragment = builder.build();
            getSupportFragmentManager().beginTransaction().replace(R.id.content,
                    fileChooserFragment).commit();
        } catch (ExternalStorageNotAvailableException e) {
            e.printStackTrace();
            Toast.makeText(this, "外部存储不可用", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            ActivityStack.finishAndRemove(this);
        }
    }
}
