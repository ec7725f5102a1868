/*
 * Pairs a reverse-geocoding query with the address it produced; getFromLocationAsyn builds one on
 * success, and only the address has a getter.
 */
package com.amap.api.services.geocoder;

/**
 * 返回用户逆地理编码的结构化地址。
 * 
 */
public class RegeocodeResult {

	public RegeocodeResult(RegeocodeQuery query,
			RegeocodeAddress regeocodeAddress) {
		this.query = query;
		this.regeocodeAddress = regeocodeAddress;
	}

	/**
	 * @return {@link RegeocodeAddress}
	 *         逆地理编码查询结果返回的结构化地址信息。
	 */
	public RegeocodeAddress getRegeocodeAddress() {
		return this.regeocodeAddress;
	}

	private RegeocodeQuery query;
	private RegeocodeAddress regeocodeAddress;

}
