// Stand-in for the Hyphenate IM client: the error codes of this in-memory client.
package com.hyphenate;

public class EMError {
    public static final int INVALID_USER_NAME = 101;
    public static final int INVALID_PASSWORD = 102;
    public static final int USER_NOT_FOUND = 103;
    public static final int USER_ALREADY_EXIST = 104;
    public static final int USER_NOT_LOGIN = 105;
    public static final int CALL_NOT_ACTIVE = 106;
}
