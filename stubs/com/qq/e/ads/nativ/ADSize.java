// Stand-in for Tencent GDT ads: the size asked for a native express ad (width in dp, height -2 = as tall as needed).
package com.qq.e.ads.nativ;

public class ADSize {
    public ADSize(int width, int height) {
    }
}
