package com.telberel.rhythmschoolstudent.client.common.questions_and_answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.rhythmschoolstudent.util.FileManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J15: the course's questions and answers, opened from the course detail's grid. */
public class QuestionAndAnswersTest extends AppTestBase {

    /** 张三 with storage granted opens course 100's answers, as CourseDetailActivity's grid sends it. */
    private static ActivityController<QuestionAndAnswersActivity> open() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login("2020001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionAndAnswersActivity.class);
        intent.putExtra("rel_id", 100);
        intent.putExtra("rel_type", 1);
        intent.putExtra("function", 6);
        return Robolectric.buildActivity(QuestionAndAnswersActivity.class, intent).setup();
    }

    /** The list of page i (0: all answers, 1: one's own), once both pages are made. */
    private static RecyclerView page(QuestionAndAnswersActivity screen, int i) throws Exception {
        // the two pages; Glide adds a fragment of its own once a row shows a preview
        waitFor(() -> screen.getSupportFragmentManager().getFragments().stream().filter(SelfAnswersFragment.class::isInstance).count() == 2);
        return ((SelfAnswersFragment) screen.getSupportFragmentManager().getFragments().get(i)).rvQuestionAnswersList;
    }

    @Test
    public void allAnswersAndOwnOnesOpenAndOnlyOwnDelete() throws Exception {
        QuestionAndAnswersActivity screen = open().get();
        RecyclerView all = page(screen, 0);
        RecyclerView own = page(screen, 1);
        row(own, 0);
        row(all, 1);
        assertEquals("answer_lisi.txt | 下载 | answer.txt | 下载 | ", texts(all));
        assertEquals("answer.txt | 下载 | ", texts(own));

        // another student's answer cannot be deleted, and the long press is not also a tap
        assertTrue(all.findViewHolderForAdapterPosition(0).itemView.performLongClick());
        assertEquals("只能删除自己上传的图片", ShadowToast.getTextOfLatestToast());

        // a tap downloads the file
        own.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> FileManager.fileExists("answer.txt"));

        // a long press on one's own answer deletes it on the server and from the list
        own.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "删除文件成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", texts(own).replace(screen.getString(R.string.empty_data) + " | ", ""));
        assertNull(server().store().find("resources", "id", "904"));
        assertTrue(!FileManager.fileExists("answer.txt"));
    }

    @Test
    public void leavingWhileADownloadIsPendingEndsQuietly() throws Exception {
        ActivityController<QuestionAndAnswersActivity> controller = open();
        View answer = row(page(controller.get(), 1), 0);
        // the server's store is held, so the download is still pending when the screen goes
        synchronized (server().store()) {
            answer.performClick();
            controller.pause().stop().destroy();
        }
        waitFor(() -> calls().runningCallsCount() == 0);
        idleFor(100);
        assertFalse(FileManager.fileExists("answer.txt"));
    }
}
