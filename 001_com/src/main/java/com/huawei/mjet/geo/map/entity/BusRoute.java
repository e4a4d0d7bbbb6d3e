/*
 * Data holder that adds bus line details to the time, distance, points and steps of a Route. On
 * top of those it records the line's id, name, operator and type, its city code, its stations and
 * a coordinate path, first and last bus times, the two end stations and a total fare. Every setter
 * stores the given value as is, with no checks.
 */
package com.huawei.mjet.geo.map.entity;

import java.util.Date;
import java.util.List;

public class BusRoute extends Route {

	private String busLineId;

	private String busLineName;

	private String busCompany;

	private String busLineType;

	/**
	 * Stored by reference, so later changes to the caller's list show through here.
	 */
	private List<BusStation> busStations;

	private String cityCode;

	private List<LatLongPoint> directionsCoordinates;

	/**
	 * Date objects are mutable and kept by reference, as are the list fields; a caller editing its
	 * Date changes this route's times too.
	 */
	private Date firstBusTime;

	private Date lastBusTime;

	private String originatingStation;

	private String terminalStation;

	/**
	 * Stays 0.0 until setTotalPrice is called.
	 */
	private float totalPrice;

	public String getBusLineId() {
		return busLineId;
	}

	public void setBusLineId(String busLineId) {
		this.busLineId = busLineId;
	}

	public String getBusLineName() {
		return busLineName;
	}

	public void setBusLineName(String busLineName) {
		this.busLineName = busLineName;
	}

	public String getBusCompany() {
		return busCompany;
	}

	public void setBusCompany(String busCompany) {
		this.busCompany = busCompany;
	}

	public String getBusLineType() {
		return busLineType;
	}

	public void setBusLineType(String busLineType) {
		this.busLineType = busLineType;
	}

	public List<BusStation> getBusStations() {
		return busStations;
	}

	public void setBusStations(List<BusStation> busStations) {
		this.busStations = busStations;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public List<LatLongPoint> getDirectionsCoordinates() {
		return directionsCoordinates;
	}

	public void setDirectionsCoordinates(List<LatLongPoint> directionsCoordinates) {
		this.directionsCoordinates = directionsCoordinates;
	}

	public Date getFirstBusTime() {
		return firstBusTime;
	}

	public void setFirstBusTime(Date firstBusTime) {
		this.firstBusTime = firstBusTime;
	}

	public Date getLastBusTime() {
		return lastBusTime;

	}

	public void setLastBusTime(Date lastBusTime) {
		this.lastBusTime = lastBusTime;
	}

	public String getOriginatingStation() {
		return originatingStation;
	}

	public void setOriginatingStation(String originatingStation) {
		this.originatingStation = originatingStation;
	}

	public String getTerminalStation() {
		return terminalStation;
	}

	public void setTerminalStation(String terminalStation) {
		this.terminalStation = terminalStation;
	}

	public float getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(float totalPrice) {
		this.totalPrice = totalPrice;
	}
}
