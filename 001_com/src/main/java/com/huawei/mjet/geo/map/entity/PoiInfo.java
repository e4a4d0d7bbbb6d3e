/*
 * Holds one search result as plain mutable properties with no checks: each setter stores its
 * argument as given, null included, and each getter hands back the stored reference, so a
 * LatLongPoint passed to setPoint stays shared with the caller.
 */
package com.huawei.mjet.geo.map.entity;

/**
 * A place found by a POI search: id, name, address, city, phone, post code and position.
 */
public class PoiInfo {
	/**
	 * Every field starts null and stays null until its setter runs; no field is required, so
	 * callers must check any field they read.
	 */
	private String poiId;
	private String name;
	private String address;
	private String city;
	private String cityCode;
	private String phoneNum;
	private String postCode;
	/**
	 * Position of the place; a caller placing a marker from this result gets null here unless
	 * setPoint was called.
	 */
	private LatLongPoint point;

	public String getPoiId() {
		return poiId;
	}

	public void setPoiId(String poiId) {
		this.poiId = poiId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public LatLongPoint getPoint() {
		return point;
	}

	public void setPoint(LatLongPoint point) {
		this.point = point;
	}
}
