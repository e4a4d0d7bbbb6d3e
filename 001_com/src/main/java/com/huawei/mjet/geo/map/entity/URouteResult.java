/*
 * Route search result holding a plan count, a plan index, a single UPlan and the start and end
 * points.
 */
package com.huawei.mjet.geo.map.entity;

public class URouteResult {

	private int planCount;

	/**
	 * Only one UPlan is held even when planCount is above one; planIndex is stored on its own and
	 * nothing here ties it to this plan.
	 */
	private UPlan plan;

	private LatLongPoint startPoint;

	private LatLongPoint endPoint;

	public int getPlanCount() {
		return planCount;
	}

	public void setPlanCount(int planCount) {
		this.planCount = planCount;
	}

	public LatLongPoint getStartPoint() {
		return startPoint;
	}

	public void setStartPoint(LatLongPoint startPoint) {
		this.startPoint = startPoint;
	}

	public LatLongPoint getEndPoint() {
		return endPoint;
	}

	public void setEndPoint(LatLongPoint endPoint) {
		this.endPoint = endPoint;
	}

	public int getPlanIndex() {
		return planIndex;
	}

	public void setPlanIndex(int planIndex) {
		this.planIndex = planIndex;
	}

	public UPlan getPlan() {
		return plan;
	}

	public void setPlan(UPlan plan) {
		this.plan = plan;
	}


	/**
	 * Declared after the accessors; stays 0 until setPlanIndex is called.
	 */
	private int planIndex;

}
