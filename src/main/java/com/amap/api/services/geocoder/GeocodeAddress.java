package com.amap.api.services.geocoder;

/**
 * 地理编码结果。
 * 
 * 
 */
public class GeocodeAddress {

}
