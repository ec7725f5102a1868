/*
 * Describes one road near a reverse-geocoded point by id, name, width, direction and location, set
 * through setters and carried across Android parcels. writeToParcel and the private Parcel
 * constructor, reached through CREATOR, must handle the five fields in the same order. A Parcel
 * holds no field names, so any mismatch reads values into the wrong fields.
 */
package com.amap.api.services.geocoder;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

/**
 * 道路
 * 
 * 
 */
public final class RegeocodeRoad implements Parcelable {

	public RegeocodeRoad() {
	}

	/**
	 * 设置道路id。
	 * 
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 设置道路名称。
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 设置道路宽度。
	 * 
	 * @param width
	 */
	public void setWidth(float width) {
		this.width = width;
	}

	/**
	 * 设置方向。
	 * 
	 * @param direction
	 */
	public void setDirection(String direction) {
		this.direction = direction;
	}

	/**
	 * @param location 道路上的坐标点。
	 */
	public void setLocation(LatLonPoint location) {
		this.location = location;
	}

	private String id;
	private String name;
	private float width;
	private String direction;
	private LatLonPoint location;

	public static final Parcelable.Creator<RegeocodeRoad> CREATOR = new Parcelable.Creator<RegeocodeRoad>() {
		public RegeocodeRoad readFromParcel(Parcel in) {
			return new RegeocodeRoad(in);
		}

		public RegeocodeRoad[] newRegeocodeRoadArray(int size) {
			return new RegeocodeRoad[size];
		}

		@Override
		public RegeocodeRoad createFromParcel(Parcel source) {

			return readFromParcel(source);
		}

		@Override
		public RegeocodeRoad[] newArray(int size) {

			return newRegeocodeRoadArray(size);
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeFloat(width);
		dest.writeString(direction);
		// writeValue stores a type tag before the point, so readValue with the LatLonPoint class
		// loader can rebuild it, including a null location.
		dest.writeValue(location);
	}

	private RegeocodeRoad(Parcel in) {
		id = (String) in.readString();
		name = (String) in.readString();
		// The width is written and read as a bare float with no tag, so it can never be null and
		// must stay third on both sides.
		width = (Float) in.readFloat();
		direction = (String) in.readString();
		location = (LatLonPoint) in.readValue(LatLonPoint.class
				.getClassLoader());
	}

}
