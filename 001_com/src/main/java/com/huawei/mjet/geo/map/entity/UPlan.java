package com.huawei.mjet.geo.map.entity;

import java.util.ArrayList;

/**
 * A route plan: its legs (routes) with the whole distance in metres and time in seconds.
 */
public class UPlan {
	private float time;
	private float distance;
	private ArrayList<Route> routes;

	public float getTime() {
		return time;
	}

	public void setTime(float time) {
		this.time = time;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public ArrayList<Route> getRoutes() {
		return routes;
	}

	public void setRoutes(ArrayList<Route> routes) {
		this.routes = routes;
	}
}
