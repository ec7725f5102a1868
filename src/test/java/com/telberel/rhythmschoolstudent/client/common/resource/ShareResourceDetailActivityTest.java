/*
 * Checks the detail screen of shared file 901 from course 100. The FileInfo is fetched from
 * ResourceApi and passed in the file_info extra, and the screen shows the name followed by a size
 * in parentheses, plus a 下载 (download) button. After a click the label turns to 打开文件 (open file)
 * once the download is done, and the saved text is compared with the chapter's known opening.
 */
package com.telberel.rhythmschoolstudent.client.common.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.rhythmschoolstudent.utils.FileUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.api.ResourceApi;
import com.telberel.server_api.domain.FileInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** J52: a shared file's detail shows its name and size; the button downloads it, then opens it. */
public class ShareResourceDetailActivityTest extends AppTestBase {

    @Test
    public void downloadsTheFileAndThenOffersToOpenIt() throws Exception {
        login("2020001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FileInfo file = null;
        // Keeps the entry whose id is 901. If none matches, file stays null and the screen is
        // given no file info.
        for (FileInfo each : ApiUtils.createService(ResourceApi.class).selectResources(100, 1, null).execute().body().getBody()) {
            if ("901".equals(each.getId())) {
                file = each;
            }
        }
        final File saved = new File(FileUtils.resourceDirPath, "第一章讲义");
        // Removing a copy left by an earlier run means the download itself has to write the file
        // that is read back at the end.
        saved.delete();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareResourceDetailActivity.class);
        intent.putExtra("file_info", file);
        ShareResourceDetailActivity screen = Robolectric.buildActivity(ShareResourceDetailActivity.class, intent).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.tvFileName)).getText().toString().startsWith("第一章讲义 ("));
        final Button button = screen.findViewById(R.id.btnDownloadFile);
        assertEquals("下载", button.getText().toString());

        button.performClick();
        waitFor(() -> "打开文件".equals(button.getText().toString()));
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).startsWith("第一章 函数与极限"));
    }
}
