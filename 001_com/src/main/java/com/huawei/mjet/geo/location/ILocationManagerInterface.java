package com.huawei.mjet.geo.location;

import android.content.Context;

/**
 * 定位接口
 */
public interface ILocationManagerInterface {
	/**
	 * 地图api初始化
	 * 
	 * @param context
	 * @param apikey
	 */
	public void initManager(Context context, String apikey);

	/**
	 * 请求定位
	 * 
	 * @param provider 定位方式
	 * @param loacteTimes 定位次数
	 * @param timeOut 定位超时时间
	 * @param listener 定位，定位错误监听
	 */
	public void requestLocation(LocationMode provider, int loacteTimes, int timeOut, ILocationResultListener listener);

	/**
	 * 停止当前的定位动作
	 */
	public void stop();

	/**
	 * 终止动作
	 */
	public void destory();

}
