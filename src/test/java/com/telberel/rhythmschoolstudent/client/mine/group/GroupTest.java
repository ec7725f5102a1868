/*
 * Logs in, opens the group list from the mine tab and opens a group's members. openFromMineTab
 * switches main to the mine tab, clicks the groups row in the fragment tagged mine and builds
 * GroupActivity from the Intent main started. openGroup taps a named row through
 * GroupsTest.tapRow, builds GroupMembersActivity from the started Intent and waits for the title
 * that appears once members load. The first test checks a group the student made, which can be
 * deleted, not left. The second leaves another group through the confirm dialog and sees the list
 * drop it.
 */
package com.telberel.rhythmschoolstudent.client.mine.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.main.MainActivity;
import com.telberel.rhythmschoolstudent.client.message.GroupsTest;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J25: the mine tab's groups row lists the student's groups; a group opens its members. */
public class GroupTest extends AppTestBase {

    private static GroupActivity openFromMineTab() throws Exception {
        login("2020001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        // The idle lets the tab switch attach the mine fragment before it is looked up by tag.
        idleFor(100);
        main.getSupportFragmentManager().findFragmentByTag("mine").getView().findViewById(R.id.ll_group_list).performClick();
        return Robolectric.buildActivity(GroupActivity.class, started(main, GroupActivity.class)).setup().get();
    }

    private static GroupMembersActivity openGroup(GroupActivity groups, String name) throws Exception {
        RecyclerView list = groups.findViewById(R.id.rv_group_list);
        GroupsTest.tapRow(list, name);
        GroupMembersActivity members = Robolectric.buildActivity(GroupMembersActivity.class, started(groups, GroupMembersActivity.class)).setup().get();
        // The title gets its "群组成员 (" prefix with the member count only after the members arrive,
        // so this is the load signal.
        waitFor(() -> members.getSupportActionBar().getTitle().toString().startsWith("群组成员 ("));
        return members;
    }

    @Test
    public void groupsRowListsTheStudentsGroupsAndOpensTheMembers() throws Exception {
        GroupActivity groups = openFromMineTab();
        RecyclerView list = groups.findViewById(R.id.rv_group_list);
        waitFor(() -> texts(list).contains("高数学习小组") && texts(list).contains("英语角"));

        GroupMembersActivity members = openGroup(groups, "高数学习小组");
        // Two members: the title counts them, as "(2)".
        assertEquals("群组成员 (2)", members.getSupportActionBar().getTitle().toString());
        String shown = texts(members.findViewById(R.id.rv_groups));
        // Students are labelled with 学号, and teachers with 工号 in the other test.
        assertTrue(shown, shown.contains("张三 | 学号：2020001") && shown.contains("李四 | 学号：2020002"));
        // the student made this group: it can be deleted, not left
        Menu menu = shadowOf(members).getOptionsMenu();
        assertTrue(menu.findItem(R.id.menu_del_group).isVisible());
        assertFalse(menu.findItem(R.id.menu_exist_group).isVisible());
    }

    @Test
    public void leavingAGroupTakesItOffTheStudentsList() throws Exception {
        GroupActivity groups = openFromMineTab();
        GroupMembersActivity members = openGroup(groups, "英语角");
        assertTrue(texts(members.findViewById(R.id.rv_groups)).contains("赵老师 | 工号：1001"));
        assertTrue(shadowOf(members).getOptionsMenu().findItem(R.id.menu_exist_group).isVisible());

        // Leaving does not go straight to the server; it first shows a DialogFragment tagged
        // exist_group naming the group.
        shadowOf(members).clickMenuItem(R.id.menu_exist_group);
        DialogFragment confirm = (DialogFragment) members.getSupportFragmentManager().findFragmentByTag("exist_group");
        assertTrue(texts(confirm.getView()).contains("是否退出 英语角 群组？"));
        // Only the dialog's confirm button sends the leave; the members screen then finishes with
        // a toast.
        confirm.getView().findViewById(R.id.btn_confirm).performClick();
        waitFor(members::isFinishing);
        assertEquals("退群成功", ShadowToast.getTextOfLatestToast());

        // the list it was opened from reloads
        RecyclerView list = groups.findViewById(R.id.rv_group_list);
        // Polls until the left group's row is gone, then checks that the other group is still
        // listed, so an empty list cannot pass.
        waitFor(() -> !texts(list).contains("英语角"));
        assertTrue(texts(list).contains("高数学习小组"));
    }
}
