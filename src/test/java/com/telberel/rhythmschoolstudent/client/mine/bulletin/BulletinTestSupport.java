package com.telberel.rhythmschoolstudent.client.mine.bulletin;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;

import org.robolectric.Robolectric;

/** Opens the bulletin screens the way the mine tab and the list do. */
abstract class BulletinTestSupport extends AppTestBase {

    BulletinActivity openList() throws Exception {
        final BulletinActivity list = Robolectric.buildActivity(BulletinActivity.class).setup().get();
        waitFor(() -> row(list, "期末考试安排") != null);
        return list;
    }

    /** The list row showing the title, or null while it is not shown. */
    static View row(BulletinActivity list, String title) {
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(title)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the row and starts the detail screen from the Intent the list sent. */
    static BulletinDetailActivity openDetail(BulletinActivity list, String title) {
        row(list, title).performClick();
        Intent sent = nextStarted(list);
        return Robolectric.buildActivity(BulletinDetailActivity.class, sent).setup().get();
    }

    long receiptStatus(String bulletinId, String userId) {
        return server().store().find("bulletinReceivers", "bulletinId", bulletinId, "userId", userId)
                .get("status").getAsLong();
    }
}
