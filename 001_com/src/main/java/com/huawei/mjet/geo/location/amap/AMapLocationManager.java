/*
 * Adapts the AMap location library to ILocationManagerInterface. When MPLocationManager loads it
 * by reflection, the no-argument constructor runs and initManager then obtains the
 * LocationManagerProxy. requestLocation stores the result listener and registers this object for
 * updates in the chosen mode. Each AMapLocation callback is copied into a MapLocation and passed
 * on with a result code.
 */
package com.huawei.mjet.geo.location.amap;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.huawei.mjet.geo.common.MapapiConstant;
import com.huawei.mjet.geo.location.ILocationManagerInterface;
import com.huawei.mjet.geo.location.ILocationResultListener;
import com.huawei.mjet.geo.location.LocationMode;
import com.huawei.mjet.geo.location.entity.MapLocation;

/**
 * 高德地图 API 位置定位实现类
 */
public class AMapLocationManager implements ILocationManagerInterface, AMapLocationListener {

	/**
	 * Null until init runs, so requestLocation needs initManager or the Context constructor called
	 * first. stop and destory check for null.
	 */
	private LocationManagerProxy locationManagerProxy;
	private Context mContext;
	private ILocationResultListener onLocationChangedListener;

	public AMapLocationManager(Context context) {
		init(context);
	}
	
	/**
	 * Used by reflection in MPLocationManager; initManager must follow before any request.
	 */
	public AMapLocationManager() {
	}
	
	
	private void init(Context context) {
		mContext = context;
		locationManagerProxy = LocationManagerProxy.getInstance(mContext);
	}


	/**
	 * The platform Location callbacks do nothing; only the AMapLocation overload below produces
	 * results.
	 */
	@Override
	public void onLocationChanged(Location location) {}
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {}

	@Override
	public void onProviderEnabled(String provider) {}

	@Override
	public void onProviderDisabled(String provider) {}

	/**
	 * A non-null fix is copied field by field and delivered with code 10009. A null fix delivers
	 * null with MapapiConstant.TIMEOUTMSGWHAT.
	 */
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		if (aLocation != null) {
			MapLocation mapLocation = new MapLocation();

			mapLocation.setDistrict(aLocation.getDistrict());
			mapLocation.setProvince(aLocation.getProvince());
			mapLocation.setCity(aLocation.getCity());
			mapLocation.setCityCode(aLocation.getCityCode());
			
			mapLocation.setLatitude(aLocation.getLatitude());
			mapLocation.setLongitude(aLocation.getLongitude());
			
			mapLocation.setTime(aLocation.getTime());
			mapLocation.setSpeed(aLocation.getSpeed());
			mapLocation.setAdCode(aLocation.getAdCode());
			mapLocation.setAccuracy(aLocation.getAccuracy());
			// The bearing is stored as the MapLocation direction.
			mapLocation.setDirection(aLocation.getBearing());
			
			if (onLocationChangedListener != null) {
				onLocationChangedListener.receiveResult(mapLocation,10009);
			}
		} else {
			if (onLocationChangedListener != null) {
				onLocationChangedListener.receiveResult(null,MapapiConstant.TIMEOUTMSGWHAT);
			}
		}
	}

	/**
	 * Removes this object's updates but keeps the stored listener, so a later requestLocation can
	 * reuse the proxy.
	 */
	@Override
	public void stop() {
		if (locationManagerProxy != null) {
			locationManagerProxy.removeUpdates(this);
		}
	}

	@Override
	public void destory() {
		if (locationManagerProxy != null) {
			locationManagerProxy.destory();
		}
	}

	@Override
	public void requestLocation(LocationMode provider, int loacteTime, int timeOut, ILocationResultListener listener) {
		// Each call replaces the previous listener, so only the most recent caller receives
		// results.
		onLocationChangedListener = listener;
		
		// Modes are compared by name, and a null provider throws here. gps uses the gps provider.
		// network turns GPS off and uses lbs. Any other mode, commix in practice, turns GPS on and
		// uses lbs. Every mode passes the same 5000 and 10 arguments.
		if (provider.name().equals(LocationMode.gps.name())) {
			locationManagerProxy.requestLocationUpdates("gps", 5000, 10, this);
		} else if (provider.name().equals(LocationMode.network.name())) {
			//关闭GPS，仅网络定位
			locationManagerProxy.setGpsEnable(false);
			locationManagerProxy.requestLocationUpdates("lbs", 5000, 10, this);
		} else {
			//开启GPS，混合定位
			locationManagerProxy.setGpsEnable(true);
			locationManagerProxy.requestLocationUpdates("lbs", 5000, 10, this);
		}
	}


	@Override
	public void initManager(Context context, String apikey) {
		init(context);
	}

}
