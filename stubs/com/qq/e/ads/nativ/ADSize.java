// Stand-in for Tencent GDT ads: the size asked for a native express ad (width in dp, height -2 = as tall as needed).
package com.qq.e.ads.nativ;

public class ADSize {
    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
