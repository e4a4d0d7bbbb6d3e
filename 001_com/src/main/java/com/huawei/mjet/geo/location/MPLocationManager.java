/*
 * Loads a location-manager implementation by reflection and forwards calls to it. The constructor
 * tries the provider named by mapProvider first and the other class second, then calls initManager
 * on the instance. It reports 0 to the listener when an instance was loaded and -1 otherwise.
 * requestLocation, stop and destory pass straight through to that instance and do nothing when
 * none was loaded.
 */
package com.huawei.mjet.geo.location;

import android.content.Context;

import com.huawei.mjet.geo.common.MapProvide;
import com.huawei.mjet.utility.LogTools;

/**
 * LocationManager接口调用，调用反射，自动初始化接口实现类，通过请求指定定位方式
 */
public class MPLocationManager {
	/** AMap定位实现类名 */
	private String amp = "com.huawei.mjet.geo.location.amap.AMapLocationManager";
	/** 百度定位实现类名 */
	private String baidu = "com.huawei.mjet.geo.location.bmap.BaiduLocationManager";
	/**
	 * Stays null when neither class could be loaded and instantiated.
	 */
	private ILocationManagerInterface locationManager;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param mapProvider  
	 *            地图优先级配置
	 * @param apikey
	 *            地图apikey
	 * @param listener
	 *            监听器结果监听 onResultCode(0:表示反射成功，-1：表示反射失败)
	 */
	public MPLocationManager(Context context, MapProvide mapProvider, String apikey, ILocationManagerImpResultListener listener) {
		
		// A null mapProvider throws NullPointerException here, because switching on an enum reads
		// its ordinal.
		switch (mapProvider) {
		case autolnavi:
			initAutonaviFirst();
			break;
		case baidu:
			initBaiduFirst();
		default:
			break;
		}
		
		if (locationManager != null) {
			locationManager.initManager(context, apikey);
			if (listener != null) {
				listener.onResultCode(0);
			}
		} else {
			if (listener != null) {
				listener.onResultCode(-1);
			}
		}
	}
	

	/**
	 * Uses the public no-argument constructor. The fallback runs only when Class.forName fails; if
	 * the class is found but newInstance or the cast throws, cl is non-null, locationManager stays
	 * null and the other class is not tried.
	 */
	private void initAutonaviFirst() {
		Class<?> cl = null;
		try {
			cl = Class.forName(amp);
			cl.getInterfaces();
			locationManager = (ILocationManagerInterface) cl.newInstance();
		} catch (Exception e) {
			LogTools.e(e);
		}

		if (cl == null) {
			try {
				cl = Class.forName(baidu);
				cl.getInterfaces();
				locationManager = (ILocationManagerInterface) cl.newInstance();
			} catch (Exception e) {
				LogTools.e(e);
			}
		}
	}


	/**
	 * Same steps as initAutonaviFirst with the order reversed: the baidu class first, then the
	 * AMap class only if the lookup fails.
	 */
	private void initBaiduFirst() {
		Class<?> cl = null;
		try {
			cl = Class.forName(baidu);
			cl.getInterfaces();
			locationManager = (ILocationManagerInterface) cl.newInstance();
		} catch (Exception e) {
			LogTools.e(e);
		}

		if (cl == null) {
			try {
				cl = Class.forName(amp);
				cl.getInterfaces();
				locationManager = (ILocationManagerInterface) cl.newInstance();
			} catch (Exception e) {
				LogTools.e(e);
			}
		}
	}
	
	

	/**
	 * 请求定位
	 * 
	 * @param provider
	 * 			 定位方式
	 * @param loacteTimes
	 *            定位次数
	 * @param timeOut
	 *            定位超时时间
	 * @param listener
	 *            定位，定位错误监听
	 */
	public void requestLocation(LocationMode provider, int loacteTimes, int timeOut, ILocationResultListener listener) {
		if (locationManager != null) {
			locationManager.requestLocation(provider, loacteTimes, timeOut, listener);
		}

	}
	
	/**
	 * 停止当前的定位动作
	 */
	public void stop() {
		if (locationManager != null) {
			locationManager.stop();
		}
	}
	
	/**
	 * 终止动作
	 */
	public void destory() {
		if (locationManager != null) {
			locationManager.destory();
		}
	}
	
	
	/**
	 * 定位实现类反射结果监听
	 */
	public interface ILocationManagerImpResultListener {
        /**
         * 反射结果
         * @param code 0：反射成功，-1：反射失败
         */
        public void onResultCode(int code);
    }
	
}
