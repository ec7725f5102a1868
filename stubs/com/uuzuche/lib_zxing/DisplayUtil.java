// Stand-in for the uuzuche zxing library (not served on Maven Central): the screen size and density recorded by ZXingLibrary.initDisplayOpinion.
package com.uuzuche.lib_zxing;

public class DisplayUtil {
    public static int screenWidthPx;
    public static int screenHightPx;
    public static float density;
    public static int densityDPI;
    public static float screenWidthDip;
    public static float screenHightDip;
}
