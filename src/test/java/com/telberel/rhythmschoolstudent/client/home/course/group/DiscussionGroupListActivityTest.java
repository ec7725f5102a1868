/*
 * Builds the discussion-group screen from an explicit Intent with no extras and no login, and only
 * checks that its toolbar view exists, so the screen must lay itself out without any input.
 */
package com.telberel.rhythmschoolstudent.client.home.course.group;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J54: the discussion-group placeholder screen opens on its layout. */
public class DiscussionGroupListActivityTest extends AppTestBase {

    @Test
    public void opensOnItsLayout() {
        DiscussionGroupListActivity screen = Robolectric.buildActivity(DiscussionGroupListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiscussionGroupListActivity.class)).setup().get();
        assertNotNull(screen.findViewById(R.id.toolbar));
    }
}
