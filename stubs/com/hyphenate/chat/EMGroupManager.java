// Stand-in for the Hyphenate IM client: chat groups; groups are made on the IM server, which this in-memory client has none of.
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    /** No group server is reachable, so the client knows no groups. */
    public void loadAllGroups() {
    }

    /** The group with this id, or null when the client does not know it (always, here). */
    public EMGroup getGroup(String groupId) {
        return null;
    }
}
