/*
 * Holds latitude and longitude as doubles and converts each to and from an int scaled by one
 * million.
 */
package com.huawei.mjet.geo.map.entity;

public class LatLongPoint {

	private double latitude;

	private double longitude;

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

	public LatLongPoint() {
		super();
	}

	public LatLongPoint(double latitude, double longitude) {
		super();
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * Two int arguments select this overload and are read as scaled values: (39908000, 116397000)
	 * gives 39.908 and 116.397.
	 */
	public LatLongPoint(int latitudeE6, int longitudeE6) {
		super();
		setLatitudeByE6(latitudeE6);
		setLongitudeByE6(longitudeE6);
	}

	public int getLatitudeE6() {
		// The cast truncates toward zero: 12.3456789 gives 12345678.9, stored as 12345678.
		return (int) (latitude * 1E6);
	}

	public int getLongitudeE6() {
		return (int) (this.longitude * 1E6);
	}

	public void setLatitudeByE6(int latitudeE6) {
		this.latitude = latitudeE6 / 1E6;
	}

	public void setLongitudeByE6(int longitudeE6) {
		this.longitude = longitudeE6 / 1E6;
	}
}
