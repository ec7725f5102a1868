/*
 * Drives registration after the phone check under Robolectric: the form gets a name and work
 * number, then the school, faculty, major and class pickers are walked in turn through choose.
 * choose clicks a row, takes the Intent the form started and builds the matching picker from it.
 * It then polls the picker's list until the named entry is laid out and taps it, and hands the
 * picker's result code and Intent back to the form as the system would. The first test submits and
 * logs in against the server. The second shows that a new school empties the three rows that
 * depend on it.
 */
package com.telberel.rhythmschoolstudent.client.mine.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.rhythmschoolstudent.util.AppPreferences;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.api.UserApi;
import com.telberel.server_api.domain.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

/** J5: registration after the phone check: school, faculty, major and class are picked, then the new student logs in. */
public class RegisterNextActivityTest extends AppTestBase {

    /** Opens the picker the row starts, taps the entry with the given name and hands its result back. */
    private static void choose(RegisterNextActivity register, int row, String name) throws Exception {
        register.findViewById(row).performClick();
        // The picker is built from the very Intent the row started, so it sees whatever extras the
        // form put on it.
        Intent pickerIntent = nextStarted(register);
        // Only the school row opens SearchSchoolActivity; any other row is taken to open
        // DepartmentListActivity, so faculty, major and class share that picker and its
        // rv_faculty_list.
        Class<? extends Activity> type = SearchSchoolActivity.class.getName().equals(pickerIntent.getComponent().getClassName())
                ? SearchSchoolActivity.class : DepartmentListActivity.class;
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, pickerIntent).setup();
        final Activity picker = controller.get();
        final RecyclerView list = picker.findViewById(type == SearchSchoolActivity.class ? R.id.rv_school_list : R.id.rv_faculty_list);
        // The list fills after a request returns, so each try idles 50 ms and scans only the rows
        // laid out so far; returning false keeps waitFor polling.
        waitFor(() -> {
            idleFor(50);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.tv_name);
                if (text != null && name.contentEquals(text.getText())) {
                    text.performClick();
                    return true;
                }
            }
            return false;
        });
        // A tap must finish the picker, or there is no result to hand back to the form.
        assertEquals(true, picker.isFinishing());
        // receiveResult matches pickerIntent to the form's startActivityForResult call and runs
        // its onActivityResult, which is how the form learns the choice.
        shadowOf(register).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        controller.pause().stop().destroy();
    }

    @Test
    public void registeredStudentCanLogIn() throws Exception {
        // The phone arrives as mobile_number, as the verify screen sends it, and becomes the login
        // name checked after registering.
        Intent intent = new Intent().putExtra("mobile_number", "13800000009");
        final RegisterNextActivity register = Robolectric.buildActivity(RegisterNextActivity.class, intent).setup().get();
        ((EditText) register.findViewById(R.id.et_name)).setText("赵六");
        ((EditText) register.findViewById(R.id.et_job_number)).setText("2020009");
        choose(register, R.id.ll_choose_school, "示范大学");
        choose(register, R.id.ll_choose_faculty, "计算机学院");
        choose(register, R.id.ll_choose_professional, "软件工程");
        choose(register, R.id.ll_choose_class, "软件工程2班");
        ((EditText) register.findViewById(R.id.et_password)).setText("pass99");
        ((EditText) register.findViewById(R.id.et_confirm_password)).setText("pass99");
        register.findViewById(R.id.btn_register).performClick();

        // The form finishes only once registration succeeds, so this wait is the success signal.
        waitFor(() -> register.isFinishing());
        assertEquals("13800000009", AppPreferences.getLastUserName());
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", "13800000009");
        params.put("password", "pass99");
        params.put("universityId", "500");
        // A fresh login with the new phone and password proves the server stored the work number
        // and class taken from the form.
        UserInfo user = ApiUtils.createService(UserApi.class).login(params).execute().body().getBody();
        assertEquals("2020009", user.getWorkNo());
        assertEquals("软件工程2班", user.getClassName());
    }

    @Test
    public void anotherSchoolClearsTheFacultyMajorAndClassOfTheFirst() throws Exception {
        Intent intent = new Intent().putExtra("mobile_number", "13800000009");
        final RegisterNextActivity register = Robolectric.buildActivity(RegisterNextActivity.class, intent).setup().get();
        choose(register, R.id.ll_choose_school, "示范大学");
        choose(register, R.id.ll_choose_faculty, "计算机学院");
        choose(register, R.id.ll_choose_professional, "软件工程");
        choose(register, R.id.ll_choose_class, "软件工程2班");
        // A second school is picked after the whole chain is filled, so the emptied rows below
        // show the earlier picks were reset.
        choose(register, R.id.ll_choose_school, "第二示范大学");
        for (int row : new int[]{R.id.tv_faculty, R.id.tv_professional, R.id.tv_class}) {
            assertEquals("", ((TextView) register.findViewById(row)).getText().toString());
        }
    }
}
