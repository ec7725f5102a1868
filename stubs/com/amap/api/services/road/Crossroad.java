// Stand-in for the AMap search service: a crossroad near a reverse-geocoded place (none is ever found here).
package com.amap.api.services.road;

public class Crossroad extends Road {
}
