/*
 * Puts OfficeFragment into main's content container, checks that the grid tile at position 1 reads
 * 公告 and drains what main started on its own. It then clicks the tile and checks that
 * BulletinActivity is started and its list shows a seeded bulletin.
 */
package com.telberel.rhythmschoolstudent.client.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.main.MainActivity;
import com.telberel.rhythmschoolstudent.client.mine.bulletin.BulletinActivity;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J36: the office grid in the main screen's content area; 公告 opens the student's bulletins. */
public class OfficeFragmentTest extends AppTestBase {

    @Test
    public void bulletinTileOpensTheBulletins() throws Exception {
        login("2020001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow runs the transaction at once, so the grid exists when it is looked up on the
        // next line.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content, new OfficeFragment()).commitNow();
        GridView grid = main.findViewById(R.id.gv_office_component);
        idleFor(100);
        View tile = grid.getChildAt(1);
        assertEquals("公告 | ", texts(tile));
        // The loop ends when nextStarted gives null, so afterwards only the tile's Intent can come
        // next.
        while (nextStarted(main) != null) {
            // drop what the main screen started itself (its storage permission request)
        }
        // performItemClick runs the grid's item click listener as a tap, with position 1 and id 1.
        grid.performItemClick(tile, 1, 1);

        Intent sent = nextStarted(main);
        assertEquals(BulletinActivity.class.getName(), sent.getComponent().getClassName());
        RecyclerView list = Robolectric.buildActivity(BulletinActivity.class, sent).setup().get().findViewById(R.id.recycler_view);
        row(list, 0);
        assertTrue(texts(list), texts(list).contains("期末考试安排"));
    }
}
