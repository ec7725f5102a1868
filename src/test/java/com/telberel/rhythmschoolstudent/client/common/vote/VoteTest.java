/*
 * Robolectric tests that open a course's vote list as the course grid does, vote through the
 * detail screen, and check the result screen and paging against the test server. Each test logs in
 * as student 2020001 and builds VoteActivity from fromCourseGrid's intent. It waits for the list's
 * text before tapping rows. openVote turns a tap on a list row into a built VoteDetailActivity,
 * using the intent VoteActivity started. Results are read from toasts, row texts, the static
 * VoteDetailActivity.selectedItems and the server store.
 */
package com.telberel.rhythmschoolstudent.client.common.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.server_api.domain.Vote;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J13: the votes of a course, opened from the course detail's grid. */
public class VoteTest extends AppTestBase {

    /** As CourseDetailActivity's grid sends it for course 100 (teacher 2001). */
    private static Intent fromCourseGrid() {
        // These three extras are all VoteActivity gets here: rel_id 100, teacher 2001 and rel_type
        // 1. They match the relId, createUser and relType that the paging test stores on its extra
        // votes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoteActivity.class);
        intent.putExtra("rel_id", 100);
        intent.putExtra("teacher_id", 2001);
        intent.putExtra("rel_type", 1);
        return intent;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
     * wait for the list's text before tapping.
     */
    private static void tapRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static VoteDetailActivity openVote(VoteActivity votes, RecyclerView list, int position) throws Exception {
        tapRow(list, position);
        // A click does not start the next activity under Robolectric. nextStarted hands back the
        // intent VoteActivity fired, and building from it gives the detail screen the same extras.
        VoteDetailActivity detail = Robolectric.buildActivity(VoteDetailActivity.class, nextStarted(votes)).setup().get();
        RecyclerView options = detail.findViewById(R.id.rv_vote_sub_items);
        row(options, 0);
        return detail;
    }

    @Test
    public void studentVotesAndSeesTheCountPerOption() throws Exception {
        login("2020001", "123456");
        VoteActivity votes = Robolectric.buildActivity(VoteActivity.class, fromCourseGrid()).setup().get();
        RecyclerView list = votes.findViewById(R.id.recycler_view);
        // The (未投票) suffix marks the newest vote as not yet voted by this student; after voting it
        // reads (已投票).
        waitFor(() -> texts(list).contains("希望加强的内容（最多两项）(未投票)"));

        // the newest vote first: pick two of its three options and vote
        VoteDetailActivity detail = openVote(votes, list, 0);
        RecyclerView options = detail.findViewById(R.id.rv_vote_sub_items);
        // Rows 0 and 2 are 极限 and 积分, the two options that later show a count of 1. Two picks stay
        // within the title's limit of two.
        tapRow(options, 0);
        tapRow(options, 2);
        detail.findViewById(R.id.tv_vote).performClick();
        // The detail finishes itself once the vote succeeds, so waiting for isFinishing puts the
        // toast check after the server's reply.
        waitFor(detail::isFinishing);
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());

        // the list reloads; voting again is closed, and the result shows one count per option
        waitFor(() -> texts(list).contains("希望加强的内容（最多两项）(已投票)"));
        // Reopening position 0 builds a fresh detail from the reloaded list item, which now
        // reports the vote as cast.
        VoteDetailActivity again = openVote(votes, list, 0);
        TextView voteButton = again.findViewById(R.id.tv_vote);
        assertFalse(voteButton.isEnabled());
        assertEquals("已投票", voteButton.getText().toString());
        again.findViewById(R.id.tv_see_vote_result).performClick();
        // The result screen is built from the intent that the result button started.
        VoteResultActivity result = Robolectric.buildActivity(VoteResultActivity.class, nextStarted(again)).setup().get();
        ViewGroup counts = result.findViewById(R.id.ll_vote_result_content);
        // There is one row per option, in option order. The unpicked 导数 shows 0, and each picked
        // option shows 1.
        assertEquals(3, counts.getChildCount());
        assertEquals("极限 | 1 | ", texts(counts.getChildAt(0)));
        assertEquals("导数 | 0 | ", texts(counts.getChildAt(1)));
        assertEquals("积分 | 1 | ", texts(counts.getChildAt(2)));
    }

    @Test
    public void pickingIsLimitedToTheVotesNumberOfOptions() throws Exception {
        login("2020001", "123456");
        VoteActivity votes = Robolectric.buildActivity(VoteActivity.class, fromCourseGrid()).setup().get();
        RecyclerView list = votes.findViewById(R.id.recycler_view);
        // This title is the list's second row (position 1), vote 600.
        waitFor(() -> texts(list).contains("期中考试时间(未投票)"));

        // vote 600 takes one option: nothing picked is refused, a second pick too
        VoteDetailActivity detail = openVote(votes, list, 1);
        // Tapping vote with nothing picked only shows a toast; the screen stays open.
        detail.findViewById(R.id.tv_vote).performClick();
        assertEquals("请选择投票项", ShadowToast.getTextOfLatestToast());
        RecyclerView options = detail.findViewById(R.id.rv_vote_sub_items);
        // The first pick is accepted and the second is refused with a toast. selectedItems then
        // holds only row 1's option, 第11周.
        tapRow(options, 1);
        tapRow(options, 2);
        assertEquals("最多只能选1项", ShadowToast.getTextOfLatestToast());
        assertEquals(1, VoteDetailActivity.selectedItems.size());
        assertEquals("第11周", VoteDetailActivity.selectedItems.iterator().next().getContent());
    }

    @Test
    public void theListsEndBringsTheNextPageBelowTheFirst() throws Exception {
        // 15 older votes besides the course's 3: one page of 15, then 3 more
        for (int i = 1; i <= 15; i++) {
            JsonObject vote = new JsonObject();
            // Ids run 9001 to 9015, and createTime grows with i. 第1次班会 is therefore the oldest and
            // ends the 18-row list, below the course's own 3 votes.
            vote.addProperty("id", 9000 + i);
            vote.addProperty("title", "第" + i + "次班会");
            vote.addProperty("type", 1);
            vote.addProperty("relId", 100);
            vote.addProperty("relType", 1);
            vote.addProperty("createUser", 2001);
            vote.addProperty("createTime", 1000000000000L + i);
            server().store().insert("votes", vote);
        }
        login("2020001", "123456");
        VoteActivity votes = Robolectric.buildActivity(VoteActivity.class, fromCourseGrid()).setup().get();
        RecyclerView list = votes.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds 15 of the 18 votes.
        waitFor(() -> adapter.getData().size() == 15);

        // Scrolling to the last row makes the adapter load the next page. The two asserts show the
        // 3 new rows are appended and the first page's order is kept.
        list.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> adapter.getData().size() == 18);
        assertEquals("希望加强的内容（最多两项）", ((Vote) adapter.getData().get(0)).getTitle());
        assertEquals("第1次班会", ((Vote) adapter.getData().get(17)).getTitle());
    }
}
