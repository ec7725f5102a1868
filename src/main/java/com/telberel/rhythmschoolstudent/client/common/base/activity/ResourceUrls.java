/*
 * Holds a static prefix for resource download URLs. It is built once, when the class loads, from
 * the stored account's host. The setter replaces it for all later callers.
 */
package com.telberel.rhythmschoolstudent.client.common.base.activity;

import com.telberel.rhythmschoolstudent.client.mine.account.model.Account;
import com.telberel.rhythmschoolstudent.utils.AccountStorage;

public final class ResourceUrls {

    private static String downloadUrlPrefix;

    static {
        Account account = AccountStorage.getAccount();
        // For host h, the prefix is h/course/resource/download?resourceId=. With no stored
        // account, string concatenation makes it start with the text null.
        downloadUrlPrefix = (account != null ? account.getHost() : null) + "/course/resource/download?resourceId=";
    }

    public static final void setDownloadUrlPrefix(String str) {
        downloadUrlPrefix = str;
    }

    public static final String getDownloadUrlPrefix() {
        return downloadUrlPrefix;
    }
}
