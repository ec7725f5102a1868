// Stand-in for EaseUI (Hyphenate chat UI kit): looks up a user's profile through the app's profile provider.
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {

    /** The provider's profile for username, or null when no provider is set. */
    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        return provider == null ? null : provider.getUser(username);
    }

    /** The nickname when known, else the user name itself. */
    public static String getDisplayName(String username) {
        EaseUser user = getUserInfo(username);
        return user != null && user.getNick() != null ? user.getNick() : username;
    }
}
