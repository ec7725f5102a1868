/*
 * Starts the policy screen through its companion launch from a bare activity and builds it from
 * the Intent that call sent. It then finds the shared web fragment by the tag web_tag and checks
 * the address its WebView loaded last.
 */
package com.telberel.rhythmschoolstudent.client.mine.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.telberel.rhythmschoolstudent.client.common.CommonWebClientFragment;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J50: the privacy policy page opens in the shared web fragment. */
public class UserPrivacyPolicyActivityTest extends AppTestBase {

    @Test
    public void policyPageLoadsInTheWebFragment() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UserPrivacyPolicyActivity.Companion.launch(caller);
        Intent intent = nextStarted(caller);
        UserPrivacyPolicyActivity activity = Robolectric.buildActivity(UserPrivacyPolicyActivity.class, intent).setup().get();

        CommonWebClientFragment fragment = (CommonWebClientFragment) activity.getSupportFragmentManager().findFragmentByTag("web_tag");
        // The WebView is taken to be the first child of the fragment's root view; a wrapper added
        // around it would break this cast.
        WebView webView = (WebView) ((ViewGroup) fragment.getView()).getChildAt(0);
        assertEquals("http://www.privacy-host.example/app/page.php?id=7", shadowOf(webView).getLastLoadedUrl());
    }
}
