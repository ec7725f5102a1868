/*
 * Holds a house-number record, filled in by setters: the street, the number, a location, and a
 * direction and distance relative to the queried point. writeToParcel and the private Parcel
 * constructor, reached through CREATOR, handle the five fields in one shared order. Both must keep
 * that order, because a Parcel is read back purely by position.
 */
package com.amap.api.services.geocoder;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

/**
 * 门牌信息
 * 
 * 
 */
public final class StreetNumber implements Parcelable {

	public StreetNumber() {
	}

	/**
	 * 街道名。
	 * 
	 * @param street
	 */
	public void setStreet(String street) {
		this.street = street;
	}

	/**
	 * 号码。
	 * 
	 * @param number
	 */
	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * 位置坐标点
	 * 
	 * @param location
	 */
	public void setLocation(LatLonPoint location) {
		this.location = location;
	}

	/**
	 * 与坐标点的相对方向。
	 * 
	 * @param direction
	 */
	public void setDirection(String direction) {
		this.direction = direction;
	}

	/**
	 * 与坐标的距离。
	 * 
	 * @param distance
	 */
	public void setDistance(float distance) {
		this.distance = distance;
	}

	private String street;
	private String number;
	private LatLonPoint location;
	private String direction;
	private float distance;

	public static final Parcelable.Creator<StreetNumber> CREATOR = new Parcelable.Creator<StreetNumber>() {
		public StreetNumber readFromParcel(Parcel in) {
			return new StreetNumber(in);
		}

		public StreetNumber[] newStreetNumberArray(int size) {
			return new StreetNumber[size];
		}

		@Override
		public StreetNumber createFromParcel(Parcel source) {

			return readFromParcel(source);
		}

		@Override
		public StreetNumber[] newArray(int size) {

			return newStreetNumberArray(size);
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(street);
		dest.writeString(number);
		// writeValue puts a type tag before the location, so readValue can rebuild it with the
		// LatLonPoint class loader or return null.
		dest.writeValue(location);
		dest.writeString(direction);
		dest.writeFloat(distance);
	}

	private StreetNumber(Parcel in) {
		street = (String) in.readString();
		number = (String) in.readString();
		location = (LatLonPoint) in.readValue(LatLonPoint.class
				.getClassLoader());
		direction = (String) in.readString();
		// The distance is read last because writeToParcel writes it last; a distance that was
		// never set parcels as 0.0.
		distance = (Float) in.readFloat();
	}

}
