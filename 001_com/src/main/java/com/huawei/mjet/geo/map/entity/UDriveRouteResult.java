/*
 * Adds to URouteResult one more list of points, passedPoints, kept by reference as given.
 */
package com.huawei.mjet.geo.map.entity;

import java.util.ArrayList;

public class UDriveRouteResult extends URouteResult {

	private ArrayList<LatLongPoint> passedPoints;

	public ArrayList<LatLongPoint> getPassedPoints() {
		return passedPoints;
	}

	public void setPassedPoints(ArrayList<LatLongPoint> passedPoints) {
		this.passedPoints = passedPoints;
	}
}
