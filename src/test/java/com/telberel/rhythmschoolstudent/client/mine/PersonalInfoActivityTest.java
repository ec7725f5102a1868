/*
 * Covers three edits on the personal info screen. A name change is refused when blank and
 * otherwise saved to the server, the session and the mine tab. Gender is saved through a picker
 * dialog. For the avatar, the image is picked in Boxing, a crop result is simulated, and Boxing's
 * result is passed back so the upload runs.
 */
package com.telberel.rhythmschoolstudent.client.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.main.MainActivity;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** J24: edit name (the mine tab follows), gender through the picker, avatar through Boxing and the upload. */
public class PersonalInfoActivityTest extends AppTestBase {

    /**
     * The helper logs in before building the activity, because the screen shows the session's
     * user.
     */
    private static PersonalInfoActivity open() throws Exception {
        login("2020001", "123456");
        return Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
    }

    @Test
    public void nameChangeIsSavedAndShownOnTheMineTab() throws Exception {
        // The screen is reached from the mine tab so that the tab's view already exists when the
        // new name is checked on it at the end.
        login("2020001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        final View mine = main.getSupportFragmentManager().findFragmentByTag("mine").getView();
        mine.findViewById(R.id.ll_personal_info).performClick();
        // The activity is built from the intent that the main screen started, so any extras it
        // carries reach the screen as they would on a device.
        final PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class, nextStarted(main)).setup().get();
        // The college name shown is one of the profile fields loaded for this student.
        assertTrue(texts(info.findViewById(android.R.id.content)).contains("计算机学院"));

        info.findViewById(R.id.ll_update_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_user_input);
        assertEquals("张三", input.getText().toString());
        // Spaces only are refused with a toast, and the dialog must stay open so the user can
        // correct the name.
        input.setText("   ");
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        input.setText("张三丰");
        dialog.findViewById(R.id.btn_submit).performClick();
        // The save is asynchronous, so the test waits until the screen's name label changes.
        waitFor(() -> "张三丰".equals(((TextView) info.findViewById(R.id.tv_user_name)).getText().toString()));
        // The new name must appear in three places: the server record, the cached session user,
        // and the mine tab that was opened earlier.
        assertEquals("张三丰", server().store().user("1001").get("name").getAsString());
        assertEquals("张三丰", SessionManager.getUserInfo().getName());
        assertEquals("张三丰", ((TextView) mine.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void genderIsPickedAndSaved() throws Exception {
        // The seeded gender is "男". Confirming the picker without moving it yields "女" here.
        final PersonalInfoActivity info = open();
        assertEquals("男", ((TextView) info.findViewById(R.id.tv_user_gender)).getText().toString());
        info.findViewById(R.id.ll_update_gender).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's confirm button is found by its text inside the dialog window.
        find(picker.getWindow().getDecorView(), Button.class, button -> "确定".contentEquals(button.getText())).performClick();
        waitFor(() -> "女".equals(((TextView) info.findViewById(R.id.tv_user_gender)).getText().toString()));
        // The server stores gender as a number, and "女" is saved as 2.
        assertEquals(2, server().store().user("1001").get("sex").getAsInt());
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        PersonalInfoActivity info = open();
        // The image for the test is the server's stored file 905. The upload is later compared
        // against it by byte length.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        byte[] png = server().store().file("905");
        Files.write(picked.toPath(), png);

        info.findViewById(R.id.ll_update_avatar).performClick();
        // Tapping the avatar row starts Boxing, the image picker.
        Intent pick = nextStarted(info);
        assertEquals(BoxingActivity.class.getName(), pick.getComponent().getClassName());
        // Boxing is built with the picked file's path as an extra, which stands for the user
        // choosing that image.
        BoxingActivity boxing = Robolectric.buildActivity(BoxingActivity.class,
                new Intent(pick).putExtra(BoxingActivity.EXTRA_IMAGE_PATH, picked.getPath())).setup().get();

        // The crop screen (uCrop) is outside the app: answer as it does, with the image written to the output.
        Intent crop = nextStarted(boxing);
        // Boxing tells the crop screen where to write its output, and the test reads that location
        // back from the request.
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.write(new File(output.getPath()).toPath(), png);
        // The crop result is handed back to Boxing with the same output URI, as the crop screen
        // would return it.
        shadowOf(boxing).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        // Boxing finishes as soon as it has the crop, having set its own result.
        assertTrue(boxing.isFinishing());

        // Boxing's result is relayed to the personal info screen under the original pick request,
        // which starts the upload.
        shadowOf(info).receiveResult(pick, shadowOf(boxing).getResultCode(), shadowOf(boxing).getResultIntent());
        waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the upload, the session holds the new picture id. That id names both the stored
        // file and its resource record.
        String pictureId = SessionManager.getUserInfo().getPictureId();
        assertEquals(png.length, server().store().file(pictureId).length);
        // The resource record marks the upload's purpose with function "4".
        assertEquals("4", server().store().find("resources", "id", pictureId).get("function").getAsString());
    }
}
