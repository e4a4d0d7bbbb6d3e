/*
 * Names the map providers MPLocationManager can try first: autolnavi or baidu.
 */
package com.huawei.mjet.geo.common;

/**
 * 地图提供方
 *
 */
public enum MapProvide {
	 autolnavi, baidu
}
