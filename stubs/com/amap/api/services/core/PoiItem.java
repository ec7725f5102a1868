// Stand-in for the AMap search service: a point of interest near a reverse-geocoded place (none is ever found here).
package com.amap.api.services.core;

public class PoiItem {
}
