/*
 * Turns WiFi scan results into BSSID strings with the colons removed and the letters upper-cased,
 * e.g. "ab:cd" becomes "ABCD", keeping the scan order.
 */
package com.telberel.rhythmschoolstudent.util;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.List;

public class WifiUtils {

  public static List<String> getBssids(List<ScanResult> scanResults) {
    List<String> result = new ArrayList<>();
    for (ScanResult scanResult : scanResults) {
      String bssid = scanResult.BSSID;
      bssid = bssid.replace(":", "");
      bssid = bssid.toUpperCase();
      result.add(bssid);
    }
    return result;
  }
}
