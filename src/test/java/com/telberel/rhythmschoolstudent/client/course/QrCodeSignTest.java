/*
 * Tests of QR-code sign-in on the course detail screen. GenerateQRCodeActivity draws a code that
 * renews every three seconds. The code's image is decoded by the zxing CaptureActivity, and the
 * scan result is handed back to CourseDetailActivity. scanRequest taps the QR button, picks the
 * dialog's first choice and returns the scan intent started with request code 1002. returnScan
 * answers that request with a JSON string directly. A code dated 60 seconds back is refused as
 * expired, and one whose check code uses another salt string is refused as invalid.
 */
package com.telberel.rhythmschoolstudent.client.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.GenerateQRCodeActivity;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.rhythmschoolstudent.util.Md5Utils;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** J10: a classmate's generated QR code signs in through the scanner; old or forged codes are refused. */
public class QrCodeSignTest extends AppTestBase {

    private static Intent scanRequest(CourseDetailActivity detail) {
        detail.findViewById(R.id.btn_qr_code_sign).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first item of the choice dialog starts the scanner for result.
        choice.getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult scan = shadowOf(detail).getNextStartedActivityForResult();
        // The result must come back on this same intent, so the detail matches it to request 1002.
        assertEquals(1002, scan.requestCode);
        return scan.intent;
    }

    private static void returnScan(CourseDetailActivity detail, Intent scan, String content) {
        // result_type 1 and result_string are the extras that carry the scanned text back.
        Intent result = new Intent().putExtra("result_type", 1).putExtra("result_string", content);
        shadowOf(detail).receiveResult(scan, Activity.RESULT_OK, result);
    }

    @Test
    public void aClassmatesQrCodeSignsIn() throws Exception {
        login("2020001", "123456");
        // The code is generated with the classroom access point in view. The scan is cleared again
        // before the detail opens, so the detail's sign-in can only come from the code.
        CourseDetailActivityTest.seeWifi("00:11:22:33:44:55");
        GenerateQRCodeActivity generator = Robolectric.buildActivity(GenerateQRCodeActivity.class,
                new Intent().putExtra("course_title", "高等数学二维码")).setup().get();
        ImageView qr = generator.findViewById(R.id.iv_qr_code);
        Bitmap first = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // The timer shows 3 seconds. After idleFor(3000) the ImageView holds a new bitmap, and
        // that renewed code is the one scanned.
        assertEquals("3 秒后刷新二维码", ((TextView) generator.findViewById(R.id.tv_timer)).getText().toString());
        idleFor(3000);
        Bitmap renewed = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        assertNotSame(first, renewed);
        // The renewed code is saved as a PNG, which the scanner decodes from EXTRA_IMAGE_PATH
        // instead of the camera.
        File image = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            renewed.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        CourseDetailActivityTest.seeWifi();
        CourseDetailActivity detail = CourseDetailActivityTest.open(CourseDetailActivityTest.courseDetail(1103));
        Intent scan = scanRequest(detail);
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(scan).putExtra(CaptureActivity.EXTRA_IMAGE_PATH, image.getPath())).setup().get();
        // The scanner's own result code and intent are passed back unchanged.
        shadowOf(detail).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        final TextView sign = detail.findViewById(R.id.btn_sign);
        // The button turning to 拍照签到 marks a completed sign-in, and the courseSigns row confirms
        // it on the server.
        waitFor(() -> "拍照签到".equals(sign.getText().toString()));
        assertNotNull(server().store().find("courseSigns", "courseDetailId", "1103", "userId", "1001"));
    }

    @Test
    public void anOldQrCodeIsRefused() throws Exception {
        login("2020001", "123456");
        CourseDetailActivityTest.seeWifi();
        CourseDetailActivity detail = CourseDetailActivityTest.open(CourseDetailActivityTest.courseDetail(1103));
        // The date is in seconds and set 60 seconds before now.
        long date = System.currentTimeMillis() / 1000 - 60;
        // The check code is the MD5 of the date followed by a salt string. This code differs from
        // the forged case only in date and salt string, and it is refused as expired.
        returnScan(detail, scanRequest(detail), "{\"date\":" + date + ",\"loc_array\":[\"001122334455\"],\"checkcode\":\""
                + Md5Utils.md5(date + "YOUR_QR_CODE_SALT") + "\"}");

        assertEquals("二维码已经失效", ShadowToast.getTextOfLatestToast());
        // Idling a second gives any sign-in request time to reach the server before checking that
        // none was stored.
        idleFor(1000);
        assertNull(server().store().find("courseSigns", "courseDetailId", "1103", "userId", "1001"));
    }

    @Test
    public void aForgedQrCodeIsRefused() throws Exception {
        login("2020001", "123456");
        CourseDetailActivityTest.seeWifi();
        CourseDetailActivity detail = CourseDetailActivityTest.open(CourseDetailActivityTest.courseDetail(1103));
        // The date is current, so this refusal can only come from the check code made with another
        // salt string.
        long date = System.currentTimeMillis() / 1000;
        returnScan(detail, scanRequest(detail), "{\"date\":" + date + ",\"loc_array\":[\"001122334455\"],\"checkcode\":\""
                + Md5Utils.md5(date + "another salt") + "\"}");

        assertEquals("二维码数据无效", ShadowToast.getTextOfLatestToast());
    }
}
