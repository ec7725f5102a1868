/*
 * Holds one reverse-geocoding answer, filled in through setters: administrative names and codes, a
 * formatted address, a street number, and lists of roads, crossroads, nearby POIs and business
 * areas. It travels across Android parcels: writeToParcel writes fourteen values in a fixed order,
 * and the private Parcel constructor, reached through CREATOR, reads them back in that same order.
 * Setters store the caller's list rather than a copy, and getPois returns the held list, so
 * changes made on either side are shared.
 */
package com.amap.api.services.geocoder;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.road.Crossroad;
import com.amap.api.services.road.Road;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回给用户的逆地理编码的结构化地址。
 * 
 * 
 */
public final class RegeocodeAddress implements Parcelable {

	public RegeocodeAddress() {
	}

	/**
	 * Reads must follow writeToParcel exactly: seven strings, the street number, three lists, two
	 * strings and then the business areas. Reordering one side alone shifts every later field into
	 * the wrong slot.
	 */
	private RegeocodeAddress(Parcel in) {
		province = (String) in.readString();
		city = (String) in.readString();
		district = (String) in.readString();
		township = (String) in.readString();
		neighborhood = (String) in.readString();
		building = (String) in.readString();
		adCode = (String) in.readString();
		// readValue reads the type tag that writeValue wrote and rebuilds the street number with
		// the StreetNumber class loader, or returns null if null was written.
		streetNumber = (StreetNumber) in.readValue(StreetNumber.class
				.getClassLoader());
		// readArrayList returns a new ArrayList, or null if a null list was written, which
		// replaces the field's empty default.
		roads = in
				.readArrayList(Road.class.getClassLoader());
		crossroads = in.readArrayList(Crossroad.class
				.getClassLoader());
		pois = in.readArrayList(PoiItem.class
				.getClassLoader());
		cityCode = in.readString();
		formatAddress = in.readString();
		businessAreas = in.readArrayList(BusinessArea.class.getClassLoader());
	}

	/**
	 * 获取省或直辖市名。
	 * 
	 * @return省或直辖市名
	 */
	public String getProvince() {
		return province;
	}

	/**
	 * 设置省或直辖市名。
	 * 
	 * @param province
	 */
	public void setProvince(String province) {
		this.province = province;
	}

	/**
	 * 设置城市名。
	 * 
	 * @param city
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * 设置区/县名。
	 * 
	 * @param district
	 */
	public void setDistrict(String district) {
		this.district = district;
	}

	/**
	 * 查询坐标点所在城市的code 。
	 * 
	 * @param cityCode
	 */
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	/**
	 * 结构化地址信息
	 * 
	 * @param formatAddress
	 */
	public void setFormatAddress(String formatAddress) {
		this.formatAddress = formatAddress;
	}

	/**
	 * 乡镇街道信息
	 * 
	 * @param township
	 */
	public void setTownship(String township) {
		this.township = township;
	}

	/**
	 * 社区名字
	 * 
	 * @param neighborhood
	 */
	public void setNeighborhood(String neighborhood) {
		this.neighborhood = neighborhood;
	}

	/**
	 * 楼的名称
	 * 
	 * @param building
	 */
	public void setBuilding(String building) {
		this.building = building;
	}

	/**
	 * 区域编码
	 * 
	 * @param adCode
	 */
	public void setAdCode(String adCode) {
		this.adCode = adCode;
	}

	/**
	 * 门牌信息
	 * 
	 * @param streetNumber
	 */
	public void setStreetNumber(StreetNumber streetNumber) {
		this.streetNumber = streetNumber;
	}

	/**
	 * 道路信息
	 * 
	 * @param roads
	 */
	public void setRoads(List<RegeocodeRoad> roads) {
		this.roads = roads;
	}

	/**
	 * 获取周边信息。
	 * 
	 * @return 返回周边信息
	 */
	public List<PoiItem> getPois() {
		return pois;
	}

	/**
	 * 设置周边信息。
	 * 
	 * @param pois
	 */
	public void setPois(List<PoiItem> pois) {
		this.pois = pois;
	}

	/**
	 * 十字路口信息
	 * 
	 * @param crossroads
	 */
	public void setCrossroads(List<Crossroad> crossroads) {
		this.crossroads = crossroads;
	}

	/**
	 * 商圈信息
	 * 
	 * @param businessAreas
	 */
	public void setBusinessAreas(List<BusinessArea> businessAreas) {
		this.businessAreas = businessAreas;
	}

	private String province;
	private String city;
	private String district;
	private String township;
	private String neighborhood;
	private String building;
	private String adCode;
	private StreetNumber streetNumber;
	/**
	 * The four lists start empty, so an address that never had them set parcels and returns empty
	 * lists; a setter given null replaces that default with null.
	 */
	private List<RegeocodeRoad> roads = new ArrayList<RegeocodeRoad>();
	private List<Crossroad> crossroads = new ArrayList<Crossroad>();
	private List<PoiItem> pois = new ArrayList<PoiItem>();
	private String cityCode;
	private String formatAddress;
	private List<BusinessArea> businessAreas = new ArrayList<BusinessArea>();;

	/**
	 * Android finds this static CREATOR by name to rebuild instances, and both overridden methods
	 * just forward to the helpers above them.
	 */
	public static final Parcelable.Creator<RegeocodeAddress> CREATOR = new Parcelable.Creator<RegeocodeAddress>() {
		public RegeocodeAddress readFromParcel(Parcel in) {
			return new RegeocodeAddress(in);
		}

		public RegeocodeAddress[] newRegeocodeAddressArray(int size) {
			return new RegeocodeAddress[size];
		}

		@Override
		public RegeocodeAddress createFromParcel(Parcel source) {

			return readFromParcel(source);
		}

		@Override
		public RegeocodeAddress[] newArray(int size) {

			return newRegeocodeAddressArray(size);
		}
	};

	@Override
	public int describeContents() {
		// 0 means the parcelled data holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(district);
		dest.writeString(township);
		dest.writeString(neighborhood);
		dest.writeString(building);
		dest.writeString(adCode);
		dest.writeValue(streetNumber);
		// writeList writes the size and then each element through writeValue, so every element
		// must be a type that Parcel can write.
		dest.writeList(roads);
		dest.writeList(crossroads);
		dest.writeList(pois);
		dest.writeString(cityCode);
		dest.writeString(formatAddress);
		dest.writeList(businessAreas);
	}

}
