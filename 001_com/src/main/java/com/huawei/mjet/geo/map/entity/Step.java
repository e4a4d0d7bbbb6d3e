package com.huawei.mjet.geo.map.entity;

/**
 * One instruction of a route: where it applies and what to do there.
 */
public class Step {
	private LatLongPoint point;
	private String content;

	public LatLongPoint getPoint() {
		return point;
	}

	public void setPoint(LatLongPoint point) {
		this.point = point;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
