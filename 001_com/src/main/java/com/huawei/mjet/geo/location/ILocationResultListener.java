package com.huawei.mjet.geo.location;

import com.huawei.mjet.geo.location.entity.MapLocation;

/**
 * 地图定位结果监听接口
 */
public interface ILocationResultListener {

	/**
	 * 接收结果信息，接口不作要求实现方式
	 * 
	 * @param result
	 *            定位信息
	 * @param resultCode
	 *            结果码，参见有关定义
	 */
	public void receiveResult(MapLocation result, int resultCode);

}
