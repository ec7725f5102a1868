/*
 * Exercises a course's homework. openTask builds course 100's task list, taps a task by its title
 * and builds the detail screen from the started Intent. The hand-in test writes a file to
 * Robolectric's mounted external storage and checks that the task's picture opens full size. It
 * then attaches the file by passing the chooser's result back to the detail screen, submits, and
 * reads the stored submission. The deadline test submits and expects a refusal toast, a screen
 * that stays open and nothing stored.
 */
package com.telberel.rhythmschoolstudent.client.home.course.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.ShowBigImageActivity;
import com.telberel.rhythmschoolstudent.client.common.resource.FileChooserActivity;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

/** J41 (no caller in the program): a course's homework, started as CourseTaskActivity.start would. */
public class CourseTaskTest extends AppTestBase {

    @Test
    public void handsInAnAnswerWithAChosenFile() throws Exception {
        login("2020001", "123456");
        // Storage is marked mounted before the file is written, so the external directory is
        // usable and the chooser can list it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File homework = new File(Environment.getExternalStorageDirectory(), "homework.txt");
        try (FileWriter writer = new FileWriter(homework)) {
            writer.write("1-1: x = 2");
        }
        CourseTaskDetailActivity detail = openTask("第一章作业");
        // The state text containing 待提交 shows that the detail has loaded and the task is still
        // unsubmitted.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_sub_state)).getText().toString().contains("待提交"));
        // the task's own picture opens full size
        RecyclerView pictures = detail.findViewById(R.id.rv_files);
        waitFor(() -> pictures.getChildCount() == 1);
        pictures.getChildAt(0).performClick();
        Intent big = nextStarted(detail);
        assertEquals(ShowBigImageActivity.class.getName(), big.getComponent().getClassName());
        // The picture goes as an int extra under img_path with the value 900, not a path; -1 would
        // mean the extra is missing.
        assertEquals(900, big.getIntExtra("img_path", -1));
        // Building the big-image screen from that Intent checks that it starts with this extra.
        Robolectric.buildActivity(ShowBigImageActivity.class, big).setup();


        detail.findViewById(R.id.ll_add_file).performClick();
        // The add-file tap opens a dialog, and the dialog's add-file option starts the chooser for
        // a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_file).performClick();
        Intent choose = shadowOf(detail).getNextStartedActivityForResult().intent;
        FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class, choose).setup().get();
        waitFor(() -> find(chooser.getWindow().getDecorView(), ListView.class) != null);
        ListView files = find(chooser.getWindow().getDecorView(), ListView.class);
        // Items are compared with the name itself, and only the item equal to homework.txt is
        // clicked.
        for (int i = 0; i < files.getCount(); i++) {
            if ("homework.txt".equals(files.getItemAtPosition(i))) {
                files.performItemClick(null, i, i);
            }
        }
        // Robolectric does not deliver results between activities, so the chooser's result Intent
        // is handed to the detail screen with RESULT_OK.
        shadowOf(detail).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        RecyclerView attached = detail.findViewById(R.id.recycler_view);
        waitFor(() -> texts(attached).contains("homework.txt"));

        ((EditText) detail.findViewById(R.id.ed_content)).setText("x = 2");
        detail.findViewById(R.id.submit).performClick();
        // A successful submit finishes the screen, so the toast and the store are read only after
        // that.
        waitFor(detail::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject handedIn = server().store().find("classworkSubmits", "classworkId", "1300", "userId", "1001");
        assertEquals("x = 2", handedIn.get("answer").getAsString());
        // A single entry in listResourceId matches the one attached file.
        assertEquals(1, handedIn.getAsJsonArray("listResourceId").size());
    }

    @Test
    public void pastTheDeadlineTheServersRefusalIsShownAndTheScreenStays() throws Exception {
        login("2020001", "123456");
        CourseTaskDetailActivity detail = openTask("预习作业");
        // Any non-empty state text means the detail has loaded; its value is not checked for this
        // task.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_sub_state)).getText().length() > 0);
        ((EditText) detail.findViewById(R.id.ed_content)).setText("已预习");
        detail.findViewById(R.id.submit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("截止时间"));
        assertTrue(!detail.isFinishing());
        // No submission is stored for task 1301, so the refusal came from the server and not from
        // a local check.
        assertEquals(null, server().store().find("classworkSubmits", "classworkId", "1301", "userId", "1001"));
    }

    /** Opens course 100's task list and taps the task with the given title. */
    private static CourseTaskDetailActivity openTask(String title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseTaskActivity.class);
        intent.putExtra("course_id", "100");
        CourseTaskActivity tasks = Robolectric.buildActivity(CourseTaskActivity.class, intent).setup().get();
        RecyclerView list = tasks.findViewById(R.id.recycler_view);
        waitFor(() -> texts(list).contains(title));
        rowWith(list, title).performClick();
        // The tapped task's screen is not launched by Robolectric, so it is built from the Intent
        // the list started.
        return Robolectric.buildActivity(CourseTaskDetailActivity.class, nextStarted(tasks)).setup().get();
    }
}
