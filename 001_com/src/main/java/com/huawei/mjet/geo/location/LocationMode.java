/*
 * Selects how a location request gets a fix: gps, network, or commix.
 */
package com.huawei.mjet.geo.location;

public enum LocationMode {
	/**
	 * gps定位
	 */
	gps,
	/**
	 * 网络定位（包括基站和wifi定位）
	 */
	network,
	/**
	 * 不指定，采用混合模式
	 */
	commix

}
