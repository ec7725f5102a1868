/*
 * Opens three details from one list and checks when the receipt request goes out. A bulletin that
 * asks for none and one already receipted send nothing and show no toast, and only the receipted
 * one shows the mark. The open one, at status 1, is receipted on opening, with a toast, the mark
 * and status 2 on the server.
 */
package com.telberel.rhythmschoolstudent.client.mine.bulletin;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.telberel.rhythmschoolstudent.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The detail sends the receipt only for revert 2 with status 1; the mark shows for revert 2 with status 2. */
public class BulletinReceiptRuleTest extends BulletinTestSupport {

    @Test
    public void detailSendsReceiptOnlyWhenAskedAndOpen() throws Exception {
        login("2020001", "123456");
        BulletinActivity list = openList();

        BulletinDetailActivity notAsked = openDetail(list, "元旦放假通知");
        BulletinDetailActivity done = openDetail(list, "学术讲座");
        // Idles 500 ms so a receipt request from either of the first two details would have
        // reached the server before the assertions.
        idleFor(500);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(1, receiptStatus("801", "1001"));
        assertEquals(View.GONE, notAsked.findViewById(R.id.iv_is_already_receipt).getVisibility());
        assertEquals(View.VISIBLE, done.findViewById(R.id.iv_is_already_receipt).getVisibility());

        // Status 1 is checked before opening, so the later 2 can only come from this detail.
        assertEquals(1, receiptStatus("800", "1001"));
        final BulletinDetailActivity open = openDetail(list, "期末考试安排");
        waitFor(() -> open.findViewById(R.id.iv_is_already_receipt).getVisibility() == View.VISIBLE);
        assertEquals("回执成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, receiptStatus("800", "1001"));
    }
}
