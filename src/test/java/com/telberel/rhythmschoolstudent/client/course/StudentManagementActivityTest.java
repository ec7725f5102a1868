/*
 * Opens the member list for lesson 1103 as student 2020001 and waits until both members' names
 * appear. The list fills from an asynchronous load, so the check polls through waitFor.
 */
package com.telberel.rhythmschoolstudent.client.course;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J46: the members of a lesson are listed with their sign-in state. */
public class StudentManagementActivityTest extends AppTestBase {

    @Test
    public void listsTheLessonsMembers() throws Exception {
        login("2020001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentManagementActivity.class);
        // course_id carries the lesson id 1103, the same lesson the sign-in tests use.
        intent.putExtra("course_id", 1103);
        StudentManagementActivity screen = Robolectric.buildActivity(StudentManagementActivity.class, intent).setup().get();
        final RecyclerView list = screen.findViewById(R.id.rv_student_list);
        waitFor(() -> texts(list).contains("张三") && texts(list).contains("李四"));
    }
}
