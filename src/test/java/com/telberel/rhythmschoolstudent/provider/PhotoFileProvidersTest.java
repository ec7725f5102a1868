/*
 * Checks the two file providers with Robolectric: CameraHelper.openCamera must start the camera
 * with an output URI of the takephoto authority, and bytes written to that URI through the content
 * resolver must land in the file CameraHelper.takeCameraFile returns. It then checks that the
 * fileprovider authority can map a file under the external cache directory.
 */
package com.telberel.rhythmschoolstudent.provider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.telberel.rhythmschoolstudent.client.mine.AboutUsActivity;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.rhythmschoolstudent.util.CameraHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** J57: the camera writes the sign-in photo through TakePhotoFileProvider; the ads' provider is declared too. */
public class PhotoFileProvidersTest extends AppTestBase {

    @Test
    public void cameraPhotoGoesThroughTheTakePhotoProvider() throws Exception {
        // Any activity can host the camera start; AboutUsActivity is used here.
        Activity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // 7 is the request code the started intent is recorded with.
        CameraHelper.openCamera(screen, 7);
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.telberel.rhythmschoolstudent.takephoto", output.getAuthority());

        // what the camera app does with the uri it was given
        try (OutputStream out = screen.getContentResolver().openOutputStream(output)) {
            // Writing through the resolver plays the camera app's part, which gets only the URI.
            out.write("jpeg".getBytes(StandardCharsets.UTF_8));
        }
        // Matching bytes show that the provider maps the URI onto the same file that the helper
        // names.
        File photo = CameraHelper.takeCameraFile();
        assertEquals("jpeg", new String(Files.readAllBytes(photo.toPath()), StandardCharsets.UTF_8));

        File download = new File(screen.getExternalCacheDir(), "com_qq_e_download/ad.apk");
        // FileProvider.getUriForFile throws IllegalArgumentException when no configured root
        // covers the file, so this checks the path is declared.
        assertEquals("com.telberel.rhythmschoolstudent.fileprovider",
                FileProvider.getUriForFile(screen, "com.telberel.rhythmschoolstudent.fileprovider", download).getAuthority());
    }
}
