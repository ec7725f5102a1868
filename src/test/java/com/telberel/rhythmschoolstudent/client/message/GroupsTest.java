/*
 * Covers a meeting's discussion groups and a group chat. The first test lists the groups of
 * meeting detail 4011 and creates a group through the create_group dialog, with a member picked on
 * SelectMembersActivity. It then opens the group's members screen, deletes the group there and
 * checks that the list drops it. The second test logs in to the IM client through MainActivity,
 * opens the chat of group 1200, sends a message and follows the members menu to the Intent for
 * GroupMembersActivity. IM logout after each test keeps a login from carrying over to the next
 * test.
 */
package com.telberel.rhythmschoolstudent.client.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.members.SelectMembersActivity;
import com.telberel.rhythmschoolstudent.client.main.MainActivity;
import com.telberel.rhythmschoolstudent.client.mine.group.GroupMembersActivity;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.server_api.domain.Group;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * J48: the discussion groups of a meeting (create with members picked from the meeting, members,
 * delete) and a group's chat.
 */
public class GroupsTest extends AppTestBase {

    @After
    public void logOutOfIm() {
        EMClient.getInstance().logout(true, null);
    }

    /** Taps the first row of the list whose texts start with the text, once it shows. */
    public static void tapRow(RecyclerView list, String text) throws Exception {
        waitFor(() -> texts(list).contains(text));
        // The loop has no upper bound: it needs a laid-out row that begins with the text, because
        // the wait only shows that the text appears somewhere in the list.
        for (int row = 0; ; row++) {
            View item = list.findViewHolderForAdapterPosition(row).itemView;
            // startsWith picks the row whose first text is the wanted one, so a row that only
            // mentions it later is skipped.
            if (texts(item).startsWith(text)) {
                item.performClick();
                return;
            }
        }
    }

    @Test
    public void groupMadeWithAMeetingMemberIsListedAndItsMasterDeletesIt() throws Exception {
        login("2020001", "123456");
        // as the meeting detail's discussion-group item starts it for meeting 401 (detail 4011)
        GroupsActivity groups = Robolectric.buildActivity(GroupsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupsActivity.class)
                        .putExtra("course_detail_id", 4011).putExtra("type", 2)).setup().get();
        RecyclerView list = groups.findViewById(R.id.rv_group_list);
        waitFor(() -> texts(list).contains("高数学习小组"));

        shadowOf(groups).clickMenuItem(R.id.menu_create_group);
        // Idling runs pending main-looper work, so the dialog fragment exists before it is looked
        // up by tag.
        idleFor(0);
        View dialog = ((DialogFragment) groups.getSupportFragmentManager().findFragmentByTag("create_group")).getView();
        ((RecyclerView) dialog.findViewById(R.id.rv_members)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first member slot in the dialog starts the picker, which is built from that started
        // Intent.
        SelectMembersActivity select = Robolectric.buildActivity(SelectMembersActivity.class, started(groups, SelectMembersActivity.class)).setup().get();
        RecyclerView members = select.findViewById(R.id.rvMembers);
        tapRow(members, "李四");
        // Confirming finishes the picker, and the choice reaches the dialog without any result
        // being passed back by the test, as the count check shows.
        shadowOf(select).clickMenuItem(R.id.menu_members_confirm);
        assertTrue(select.isFinishing());
        // The count of 1 is the one picked member; the members screen later reports 2, with the
        // creator included.
        assertEquals("添加成员 (1)", ((TextView) dialog.findViewById(R.id.tv_member_count)).getText().toString());

        ((EditText) dialog.findViewById(R.id.et_group_name)).setText("复习小组");
        ((EditText) dialog.findViewById(R.id.et_group_intro)).setText("期末复习");
        dialog.findViewById(R.id.btn_create_group).performClick();
        // The create toast marks the server call as done before the list is searched for the new
        // group.
        waitFor(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        tapRow(list, "复习小组");

        GroupMembersActivity groupMembers = Robolectric.buildActivity(GroupMembersActivity.class, started(groups, GroupMembersActivity.class)).setup().get();
        // The title is waited for because it is set once members load: the creator plus the picked
        // member makes 2.
        waitFor(() -> "群组成员 (2)".equals(String.valueOf(groupMembers.getSupportActionBar().getTitle())));
        String shown = texts(groupMembers.findViewById(R.id.rv_groups));
        assertTrue(shown, shown.contains("张三") && shown.contains("李四"));
        shadowOf(groupMembers).clickMenuItem(R.id.menu_del_group);
        // The delete confirmation is a dialog fragment tagged del_group, and its text names the
        // group.
        DialogFragment confirm = (DialogFragment) groupMembers.getSupportFragmentManager().findFragmentByTag("del_group");
        assertTrue(texts(confirm.getView()).contains("是否删除 复习小组 群组？"));
        confirm.getView().findViewById(R.id.btn_confirm).performClick();
        waitFor(groupMembers::isFinishing);
        assertEquals("删除群组成功", ShadowToast.getTextOfLatestToast());
        // After the delete the list reloads without the new group, while the seeded group stays.
        waitFor(() -> !texts(list).contains("复习小组"));
        assertTrue(texts(list).contains("高数学习小组"));
    }

    @Test
    public void groupChatSendsToTheGroupAndOpensItsMembers() throws Exception {
        login("2020001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The chat needs the IM client logged in, and MainActivity's startup does that for the
        // stored session.
        waitFor(() -> EMClient.getInstance().isLoggedInBefore());
        // as GroupChatActivity.start sends it
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class,
                new Intent(main, GroupChatActivity.class).putExtra("group_id", 1200L)
                        .putExtra("group_name", "高数学习小组")).setup().get();
        assertEquals("高数学习小组", chat.getSupportActionBar().getTitle().toString());
        // The subtitle is filled only after a fetch, so it is waited for; it shows the group id
        // 1200 as the invite code.
        waitFor(() -> "邀请码：1200".equals(String.valueOf(chat.getSupportActionBar().getSubtitle())));

        View root = chat.getWindow().getDecorView();
        find(root, EditText.class).setText("明天一起复习");
        find(root, Button.class, button -> "发送".equals(button.getText().toString())).performClick();
        ListView messages = find(root, ListView.class);
        // Row 0 is the sent message, which means the conversation was empty before, and the sender
        // is labelled by display name.
        assertEquals("张三:  | 明天一起复习 | ", texts(messages.getAdapter().getView(0, null, messages)));
        // The group's conversation is keyed by the id as the String "1200" and holds just this one
        // message.
        assertEquals(1, EMClient.getInstance().chatManager().getAllConversations().get("1200").getAllMessages().size());

        shadowOf(chat).clickMenuItem(R.id.menu_group_members);
        // the group is fetched first; the members screen starts with it
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Started Intents are drained in order until the one for GroupMembersActivity is
            // found, skipping any others; found is an array so that the lambda can set it.
            for (Intent next = nextStarted(chat); next != null && found[0] == null; next = nextStarted(chat)) {
                if (GroupMembersActivity.class.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        Intent toMembers = found[0];
        // The Intent carries the fetched Group as a Serializable under group_entity, and its name
        // matches the chat title.
        assertEquals("高数学习小组", ((Group) toMembers.getSerializableExtra("group_entity")).getName());
    }
}
