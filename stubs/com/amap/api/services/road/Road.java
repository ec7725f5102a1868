// Stand-in for the AMap search service: a road near a reverse-geocoded place (none is ever found here).
package com.amap.api.services.road;

public class Road {
}
