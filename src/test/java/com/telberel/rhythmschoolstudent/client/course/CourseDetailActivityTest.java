/*
 * Tests of the course detail screen's sign-in paths against the test server. The public static
 * helpers are shared with QrCodeSignTest. courseDetail fetches a lesson through CourseApi. seeWifi
 * grants location and camera and sets the Wi-Fi scan. open builds the screen from a Course and
 * waits until the seat text is filled. Tests call seeWifi before open, so the screen finds the
 * intended scan when it starts.
 */
package com.telberel.rhythmschoolstudent.client.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Button;
import android.widget.TextView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.PermissionGuideHelperActivity;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.api.CourseApi;
import com.telberel.server_api.domain.Course;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** J9 (course detail: own seat, one-key Wi-Fi sign-in, photo sign-in) and J34 (permission guide). */
public class CourseDetailActivityTest extends AppTestBase {

    /** A course meeting of the student as the course table hands it to the detail screen. */
    public static Course courseDetail(int courseDetailId) throws Exception {
        // Asks for user 1001's courses over a time window wide enough to hold every stored lesson,
        // then picks the one with the given id. A missing id fails the test with an AssertionError
        // instead of returning null.
        for (Course course : ApiUtils.createService(CourseApi.class).selectCoursesByTime("1001", 1, "2000-01-01 00:00",
                "2100-01-01 00:00", 500, 0, 0, 100).execute().body().getBody().getList()) {
            if (course.getCourseDetailId() == courseDetailId) {
                return course;
            }
        }
        throw new AssertionError("no course detail " + courseDetailId);
    }

    /** The device's permissions granted and the Wi-Fi access points it sees. */
    public static void seeWifi(String... bssids) {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted up front, so the screen's own permission checks pass without a
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA);
        // Each given BSSID becomes one ScanResult. With no arguments the scan is empty, which the
        // no-Wi-Fi tests use.
        List<ScanResult> scan = new ArrayList<>();
        for (String bssid : bssids) {
            ScanResult result = new ScanResult();
            result.BSSID = bssid;
            scan.add(result);
        }
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(scan);
    }

    /** The detail as the course table opens it, once it shows the student's own seat. */
    public static CourseDetailActivity open(Course course) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("course_entity", course);
        final CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        // The seat loads asynchronously, so empty text means the screen's data has not arrived
        // yet.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_seat)).getText().length() > 0);
        return detail;
    }

    @Test
    public void signsInWithTheClassroomWifiAndUploadsAPhoto() throws Exception {
        login("2020001", "123456");
        // This address is the classroom access point. The QR tests write the same address without
        // colons, as 001122334455.
        seeWifi("00:11:22:33:44:55");
        final CourseDetailActivity detail = open(courseDetail(1103));
        final TextView seat = detail.findViewById(R.id.tv_seat);
        final Button sign = detail.findViewById(R.id.btn_sign);

        // No tap is made. A new courseSigns row for lesson 1103 and user 1001 shows the screen
        // matched the scan and signed in by itself.
        waitFor(() -> server().store().find("courseSigns", "courseDetailId", "1103", "userId", "1001") != null);
        // Once signed in, the button switches to 拍照签到, the photo step.
        waitFor(() -> seat.getText().toString().contains("1排1座") && "拍照签到".equals(sign.getText().toString()));

        sign.performClick();
        final ShadowActivity shadow = shadowOf(detail);
        // The camera is started for result. peek waits without consuming the request; the get
        // below takes it.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A 64×48 JPEG is written to the Uri the app passed as EXTRA_OUTPUT, so the app finds an
        // image where it told the camera to put it.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = detail.getContentResolver().openOutputStream(photo)) {
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        // The result data is null because the capture intent writes to EXTRA_OUTPUT, not into the
        // result.
        shadow.receiveResult(camera.intent, android.app.Activity.RESULT_OK, null);

        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // A resources row with function 10 and relId 1103 shows the photo was stored against this
        // lesson.
        assertNotNull(server().store().find("resources", "function", 10, "relId", 1103));
    }

    @Test
    public void withoutWifiThePromptLeadsToThePermissionGuide() throws Exception {
        login("2020001", "123456");
        seeWifi();
        CourseDetailActivity detail = open(courseDetail(1103));

        // With no access point in view, the tap shows a prompt dialog instead of signing in.
        detail.findViewById(R.id.btn_sign).performClick();
        AppCompatDialog prompt = (AppCompatDialog) ShadowDialog.getLatestDialog();
        TextView tips = prompt.findViewById(R.id.tv_permission_tips);
        Spanned text = (Spanned) tips.getText();
        // The tips text carries a ClickableSpan. Clicking the first one is how the user reaches
        // the guide.
        ClickableSpan[] link = text.getSpans(0, text.length(), ClickableSpan.class);
        link[0].onClick(tips);

        Intent guide = nextStarted(detail);
        assertEquals(PermissionGuideHelperActivity.class.getName(), guide.getComponent().getClassName());
        PermissionGuideHelperActivity page = Robolectric.buildActivity(PermissionGuideHelperActivity.class, guide).setup().get();
        // The guide page built from that intent mentions 位置信息, location.
        assertTrue(texts(page.getWindow().getDecorView()).contains("位置信息"));
    }
}
