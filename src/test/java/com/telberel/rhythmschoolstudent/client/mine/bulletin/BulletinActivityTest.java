/*
 * Logs in as 2020001 and walks the bulletin list. The row labels show receipt state, and tapping
 * 回执 on a row sends the receipt, moving the server status to 2. A row opens its detail, and
 * deleting from the detail's menu removes the receiver record so the list reloads without that
 * bulletin. Back then starts MainActivity and finishes the list.
 */
package com.telberel.rhythmschoolstudent.client.mine.bulletin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J26: the student's bulletins are listed; a receipt from the list, a detail, delete from the menu, back to main. */
public class BulletinActivityTest extends BulletinTestSupport {

    @Test
    public void listReceiptDetailDeleteAndBack() throws Exception {
        login("2020001", "123456");
        final BulletinActivity list = openList();
        // A receipted bulletin shows 已回执, a bulletin that asks for no receipt shows 会议 and no 回执
        // label.
        assertTrue(texts(row(list, "学术讲座")).contains("已回执"));
        assertTrue(texts(row(list, "元旦放假通知")).contains("会议"));
        assertFalse(texts(row(list, "元旦放假通知")).contains("回执"));

        final TextView receipt = row(list, "期末考试安排").findViewById(R.id.tv_receipt);
        assertEquals("回执", receipt.getText().toString());
        receipt.performClick();
        // The row is looked up again on each poll because the list may rebind its views when it
        // reloads.
        waitFor(() -> "已回执".equals(((TextView) row(list, "期末考试安排").findViewById(R.id.tv_receipt)).getText().toString()));
        // Status 2 on the server's receiver record for bulletin 800 and user 1001 is the stored
        // receipt.
        assertEquals(2, receiptStatus("800", "1001"));

        final BulletinDetailActivity detail = openDetail(list, "元旦放假通知");
        assertTrue(texts(detail.findViewById(android.R.id.content)).contains("元旦放假一天。"));
        assertEquals(View.GONE, detail.findViewById(R.id.iv_is_already_receipt).getVisibility());

        shadowOf(detail).clickMenuItem(R.id.menu_del_bulletin);
        waitFor(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(server().store().find("bulletinReceivers", "bulletinId", "801", "userId", "1001"));
        // The check that 期末考试安排 is still shown makes sure the list has reloaded with content, not
        // merely gone empty.
        waitFor(() -> row(list, "元旦放假通知") == null && row(list, "期末考试安排") != null);

        list.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted(list).getComponent().getClassName());
        assertTrue(list.isFinishing());
    }
}
