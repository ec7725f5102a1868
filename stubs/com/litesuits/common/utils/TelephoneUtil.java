// Stand-in for litesuits android-common (not served on Maven Central): reads the device's IMEI from the TelephonyManager.
package com.litesuits.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephoneUtil {

    /** The IMEI, or null when there is no telephony or the app may not read the phone state. */
    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return null;
        }
        try {
            return tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
