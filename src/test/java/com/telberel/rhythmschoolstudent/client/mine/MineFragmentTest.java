/*
 * Opens the main screen, switches to the mine tab, and checks the logged-in student's profile
 * text, the version line and the downloaded avatar. It then checks that "check update" reports the
 * app as already up to date, and that the notice row starts the bulletin screen.
 */
package com.telberel.rhythmschoolstudent.client.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.main.MainActivity;
import com.telberel.rhythmschoolstudent.client.mine.bulletin.BulletinActivity;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J21: the mine tab shows the student's profile, version and avatar; "check update" finds no upgrade. */
public class MineFragmentTest extends AppTestBase {

    @Test
    public void mineTabShowsProfileAvatarAndNoUpgrade() throws Exception {
        login("2020001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The mine tab is chosen by clicking its radio button, just as a user would.
        main.findViewById(R.id.rb_mine).performClick();
        // The short idle lets the fragment transaction run, so the fragment tagged "mine" exists
        // and has a view.
        idleFor(100);
        final View mine = main.getSupportFragmentManager().findFragmentByTag("mine").getView();

        // texts() gathers all visible text under the fragment view. It is also used as the failure
        // message for each check.
        String shown = texts(mine);
        assertTrue(shown, shown.contains("张三"));
        assertTrue(shown, shown.contains("学号：2020001"));
        // The expected version is written out as "V1.2.1", so this line has to change whenever the
        // build's version name changes.
        assertTrue(shown, shown.contains("当前版本: V1.2.1"));
        final ImageView avatar = mine.findViewById(R.id.iv_user_avatar);
        // The downloaded picture is fitted to the view; the placeholder keeps its own size.
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == avatar.getWidth());

        // The update check is asynchronous, so the test waits for the toast instead of reading it
        // right away.
        mine.findViewById(R.id.ll_check_update).performClick();
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // The notice row starts the bulletin activity, and the test only checks which component
        // was started.
        mine.findViewById(R.id.ll_notice).performClick();
        assertEquals(BulletinActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
