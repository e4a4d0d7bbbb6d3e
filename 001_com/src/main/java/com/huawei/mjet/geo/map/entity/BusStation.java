/*
 * Plain holder for one bus station: area code, id, name, city code and location. Every accessor is
 * named getGetX or setGetX and reads or writes field X directly.
 */
package com.huawei.mjet.geo.map.entity;

public class BusStation {
	private String adCode;

	private String busStationId;

	private String busStationName;

	private String cityCode;

	/**
	 * Read and written through getGetLatLonPoint and setGetLatLonPoint; kept by reference.
	 */
	private LatLongPoint latLonPoint;

	public String getGetAdCode() {
		return adCode;
	}

	public void setGetAdCode(String adCode) {
		this.adCode = adCode;
	}

	public String getGetBusStationId() {
		return busStationId;
	}

	public void setGetBusStationId(String busStationId) {
		this.busStationId = busStationId;
	}

	public String getGetBusStationName() {
		return busStationName;
	}

	public void setGetBusStationName(String busStationName) {
		this.busStationName = busStationName;
	}

	public String getGetCityCode() {
		return cityCode;
	}

	public void setGetCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public LatLongPoint getGetLatLonPoint() {
		return latLonPoint;
	}

	public void setGetLatLonPoint(LatLongPoint latLonPoint) {
		this.latLonPoint = latLonPoint;
	}
}
