/*
 * Describes a reverse-geocoding request as a point, a search radius and a coordinate source, and
 * gives it value equality over those three fields.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * 逆地理编码查询条件。
 * 设置需要逆地理编码的经纬度点，来源以及搜索半径。
 * 
 * 
 */
public class RegeocodeQuery {
	/**
	 * 添加按照经纬度来进行查询的查询方法。
	 * @param point {@link LatLonPoint} 传递的地理编码的点。
	 * @param radius 传递需要支持POI查询的范围半径。
	 * @param source 逆地理编码来源。
	 */
	public RegeocodeQuery(LatLonPoint point,float radius, String source) {
		this.point = point;
		this.radius = radius;
		setMode(source);
	}
	
	/**
	 * 获取关联查询的点。
	 * @return point {@link LatLonPoint} 关联查询点信息
	 */
	public LatLonPoint getPoint() {
		return this.point;
	}
	
	/**
	 * 获取关联查询的半径参数。
	 * @return radius 关联查询的半径参数
	 */
	public float getRadius() {
		return this.radius;
	}
	
	/** 
	 * 关联查询的经纬度。
	 */
	private LatLonPoint point;
	
	/**
	 * 关联查询的半径参数。
	 */
	private float radius;
	
	/**
	 * 逆地理编码来源。
	 */
	private String mode = "autonavi";
	
	/** 
	 * 获取设置的来源。
	 * @return 返回逆地理编码来源
	 */
	public String getMode() {
		return this.mode;
	}

	/**
	 * 设置逆地理编码来源，用来区分高德坐标系和GPS原始坐标系，
	 * 目前默认是"autonavi"。
	 * @param mode
	 *            如果逆地理编码来源为高德坐标 请传递字符串"autonavi"，为GPS原始坐标请传递"gps"。其他值将被忽略。
	 */
	public void setMode(String mode) {
		// Only the exact, case-sensitive strings autonavi and gps are accepted; new
		// RegeocodeQuery(p, 500f, "GPS") or a null source leaves mode at autonavi.
		if(mode != null && (mode.equals("autonavi") || mode.equals("gps"))) {
			this.mode = mode;
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mode == null) ? 0 : mode.hashCode());
		result = prime * result + ((point == null) ? 0 : point.hashCode());
		// floatToIntBits compares radii by bit pattern, so 0.0f and -0.0f differ while NaN equals
		// NaN, which matches the comparison in equals.
		result = prime * result + Float.floatToIntBits(radius);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing getClass rather than using instanceof means an instance of a subclass is never
		// equal to a plain RegeocodeQuery.
		if (getClass() != obj.getClass())
			return false;
		RegeocodeQuery other = (RegeocodeQuery) obj;
		if (mode == null) {
			if (other.mode != null)
				return false;
		} else if (!mode.equals(other.mode))
			return false;
		if (point == null) {
			if (other.point != null)
				return false;
		} else if (!point.equals(other.point))
			return false;
		if (Float.floatToIntBits(radius) != Float.floatToIntBits(other.radius))
			return false;
		return true;
	}
	
	
	
	
}
