/*
 * Builds the sign-in failure help screen and checks its five-page pager. The previous menu item on
 * page 0 only shows a toast, the centre button in the first page's fragment moves to page 1, and
 * the same menu item then returns to page 0.
 */
package com.telberel.rhythmschoolstudent.client.home.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J39 the sign-in failure help: pages advance with the left button and go back with the menu. */
public class CourseSignFailedHelperActivityTest extends AppTestBase {

    @Test
    public void helpPagesStepForwardAndBack() throws Exception {
        CourseSignFailedHelperActivity helper = Robolectric.buildActivity(CourseSignFailedHelperActivity.class).setup().get();
        ViewPager pager = helper.findViewById(R.id.vpCourseFailedHelper);
        // Idling lets the pager's adapter and pages be set up before its count is read.
        idleFor(100);
        assertEquals(5, pager.getAdapter().getCount());

        shadowOf(helper).clickMenuItem(R.id.menu_previous);
        assertEquals("别点啦，已是第一页了 ^_^！", ShadowToast.getTextOfLatestToast());

        // The page-0 fragment is fetched through the adapter to reach the button inside its view.
        View page = ((PhoneLocationHelpFragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        page.findViewById(R.id.btnCenter).performClick();
        assertEquals(1, pager.getCurrentItem());
        shadowOf(helper).clickMenuItem(R.id.menu_previous);
        assertEquals(0, pager.getCurrentItem());
    }
}
