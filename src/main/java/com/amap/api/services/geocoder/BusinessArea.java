/*
 * Holds a business area's name and center point and carries them across Android parcels.
 * writeToParcel writes the point and then the name, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.amap.api.services.geocoder;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

/**
 * 商圈名字，中心点
 * 
 */
public class BusinessArea implements Parcelable {

	public BusinessArea() {

	}

	/**
	 * @param latLonPoint
	 *            商圈中心点。
	 */
	public void setCenterPoint(LatLonPoint latLonPoint) {
		centerPoint = latLonPoint;
	}

	/**
	 * @param name
	 *            商圈名字
	 */
	public void setName(String name) {
		this.name = name;
	}

	private LatLonPoint centerPoint;
	private String name;

	/**
	 * Android finds this static CREATOR by name to rebuild instances, and both overridden methods
	 * only forward to the helpers beside them.
	 */
	public static final Parcelable.Creator<BusinessArea> CREATOR = new Parcelable.Creator<BusinessArea>() {
		public BusinessArea readFromParcel(Parcel in) {
			return new BusinessArea(in);
		}

		public BusinessArea[] newBusinessAreaArray(int size) {
			return new BusinessArea[size];
		}

		@Override
		public BusinessArea createFromParcel(Parcel source) {

			return readFromParcel(source);
		}

		@Override
		public BusinessArea[] newArray(int size) {
			return newBusinessAreaArray(size);
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable records the object's class along with it, so a null point reads back as
		// null, and readParcelable needs the LatLonPoint class loader to rebuild it.
		dest.writeParcelable(centerPoint, flags);
		dest.writeString(name);
	}

	public BusinessArea(Parcel in) {
		centerPoint = (LatLonPoint) in.readParcelable(LatLonPoint.class
				.getClassLoader());
		name = in.readString();
	}

}
