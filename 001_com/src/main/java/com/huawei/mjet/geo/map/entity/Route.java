/*
 * Base data holder for a route: time, distance, the polyline points, the steps and an index, plus
 * a road name. BusRoute extends it with bus line fields. The class fixes no units; values keep
 * whatever units the code that fills it uses.
 */
package com.huawei.mjet.geo.map.entity;

import java.util.ArrayList;

public class Route {


	public Route() {
		super();
	}

	/**
	 * Sets every field except road, which stays null until setRoad.
	 */
	public Route(float time, float distance, ArrayList<LatLongPoint> linePoints, ArrayList<Step> steps, int roteIndex) {
		super();
		this.time = time;
		this.distance = distance;
		this.linePoints = linePoints;
		this.steps = steps;
		this.roteIndex = roteIndex;
	}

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

	public ArrayList<LatLongPoint> getLinePoints() {
		return linePoints;
	}

	public void setLinePoints(ArrayList<LatLongPoint> linePoints) {
		this.linePoints = linePoints;
	}

	public ArrayList<Step> getSteps() {
		return steps;
	}

	public void setSteps(ArrayList<Step> steps) {
		this.steps = steps;
	}

	public int getRoteIndex() {
		return roteIndex;
	}

	public void setRoteIndex(int roteIndex) {
		this.roteIndex = roteIndex;
	}

	private float time;

	private float distance;

	/**
	 * Kept by reference; the lists passed to the constructor or setters are not copied.
	 */
	private ArrayList<LatLongPoint> linePoints;

	private ArrayList<Step> steps;

	private int roteIndex;

	private String road;

	public String getRoad() {
		return road;
	}

	public void setRoad(String road) {
		this.road = road;
	}
}
