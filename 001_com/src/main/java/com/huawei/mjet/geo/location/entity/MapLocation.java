/*
 * Plain mutable record of one fix, filled either all at once through the full constructor or field
 * by field through the setters. No field is validated or converted.
 */
package com.huawei.mjet.geo.location.entity;

/**
 * One location fix as the location managers report it: place names and codes, address, position,
 * time (ms), speed (m/s), accuracy (m) and direction (degrees).
 */
public class MapLocation {
	private String district;
	private String province;
	private String city;
	private String cityCode;
	private String address;
	/**
	 * Latitude and longitude are doubles stored without any range check.
	 */
	private double latitude;
	private double longitude;
	/**
	 * time is the raw long given; no clock or time zone is applied here.
	 */
	private long time;
	private float speed;
	private String adCode;
	private float accuracy;
	private float direction;

	/**
	 * A fresh object has null strings and zero numbers, so its position reads 0, 0 until it is
	 * set.
	 */
	public MapLocation() {
	}

	/**
	 * Strings and numbers interleave in this order, for example cityCode, address, latitude, and
	 * adCode after speed. Swapping two string or two float arguments still compiles, so match the
	 * order with care.
	 */
	public MapLocation(String district, String province, String city, String cityCode, String address, double latitude, double longitude, long time, float speed, String adCode, float accuracy, float direction) {
		this.district = district;
		this.province = province;
		this.city = city;
		this.cityCode = cityCode;
		this.address = address;
		this.latitude = latitude;
		this.longitude = longitude;
		this.time = time;
		this.speed = speed;
		this.adCode = adCode;
		this.accuracy = accuracy;
		this.direction = direction;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public String getAdCode() {
		return adCode;
	}

	public void setAdCode(String adCode) {
		this.adCode = adCode;
	}

	public float getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	public float getDirection() {
		return direction;
	}

	public void setDirection(float direction) {
		this.direction = direction;
	}
}
