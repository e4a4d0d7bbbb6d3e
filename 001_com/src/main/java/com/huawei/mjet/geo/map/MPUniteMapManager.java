/*
 * Picks a map provider at construction and forwards every call to it. The constructor loads the
 * preferred provider class by name and falls back to the other one when loading or initMapManager
 * fails; it throws if both fail. Lifecycle and view calls are plain methods. Each feature area is
 * a public field holding an adapter for one interface, so callers can pass around just the route,
 * overlay or search part. All of them share the single mapManager field.
 */
package com.huawei.mjet.geo.map;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.huawei.mjet.geo.common.MapProvide;
import com.huawei.mjet.geo.location.LocationMode;
import com.huawei.mjet.geo.map.callback.geocoder.OnMapGeocodeSearchListener;
import com.huawei.mjet.geo.map.callback.geocoder.OnMapRegeocodeSearchListener;
import com.huawei.mjet.geo.map.callback.mapLongclickcallback.LongClickCallback;
import com.huawei.mjet.geo.map.callback.overlay.OnMapInfoWindowClickListener;
import com.huawei.mjet.geo.map.callback.overlay.OnMapMarkerClickListener;
import com.huawei.mjet.geo.map.callback.overlay.OnMapMarkerDragListener;
import com.huawei.mjet.geo.map.callback.poi.PoiSearchResultListener;
import com.huawei.mjet.geo.map.callback.route.BusResultListener;
import com.huawei.mjet.geo.map.callback.route.DrivingResultListener;
import com.huawei.mjet.geo.map.callback.route.WalkResultListener;
import com.huawei.mjet.geo.map.callback.suggest.SuggestionSearchResultListener;
import com.huawei.mjet.geo.map.entity.LatLongPoint;
import com.huawei.mjet.geo.map.entity.Mark;
import com.huawei.mjet.geo.map.interfaces.IGeoCoder;
import com.huawei.mjet.geo.map.interfaces.IOverlay;
import com.huawei.mjet.geo.map.interfaces.IPoiSearch;
import com.huawei.mjet.geo.map.interfaces.IRoute;
import com.huawei.mjet.geo.map.interfaces.IShowLoacation;
import com.huawei.mjet.geo.map.interfaces.ISuggestionSearch;
import com.huawei.mjet.geo.map.interfaces.IUISetting;
import com.huawei.mjet.utility.LogTools;

/**
 *@param key：如果使用高德地图，请传入高德的key，使用百度地图传入百度的key
 *@param provide:使用哪个地图提供商的地图
 *@param context:activity 的上下文
 */
public class MPUniteMapManager {

	/**
	 * Stays null when provide matches neither case; every forwarding method then throws
	 * NullPointerException.
	 */
	private MPMapManager mapManager;
	/**
	 * Loaded with Class.forName and newInstance, so each named class needs a public no-argument
	 * constructor and must extend MPMapManager; otherwise the cast fails, and that counts as a
	 * load failure.
	 */
	private String baidu = "com.huawei.mjet.geo.map.bmap.BaiduMapManager";
	private String amap = "com.huawei.mjet.geo.map.amap.AMapManager";

	public MPUniteMapManager(final MapProvide provide,
			Context context, String key) {
		// autolnavi prefers the amap class and baidu prefers the baidu class, each falling back to
		// the other.
		switch (provide) {
		case autolnavi:
			loaderAMapmanagerFirst(context, key);
			break;
		case baidu:
			loaderBaiduMapManagerFirst(context, key);
			break;

		default:
			break;
		}

	}

	private void loaderAMapmanagerFirst(Context context, String key) {

		try {
			
			// Creation and initialisation sit in one try, so a failure in either counts as this
			// provider failing.
			mapManager = (MPMapManager) Class.forName(amap).newInstance();
			mapManager.initMapManager(context, key);
		} catch (Exception e) {

			// Reset because the cast may have succeeded before initMapManager threw; without this
			// a half set up manager would be kept and the fallback skipped.
			mapManager = null;
			LogTools.e(e);
		}
		
		// Reached only after the first attempt failed, for example when Class.forName cannot find
		// the amap class. The baidu class is then tried with the same context and key.
		if(mapManager == null){

			try {
				
				mapManager = (MPMapManager) Class.forName(baidu).newInstance();
				mapManager.initMapManager(context, key);
			} catch (Exception e) {

				// A second failure is logged and the constructor throws, so no half set up
				// instance is left behind.
				LogTools.e(e);
				// The thrown exception carries the second failure as its cause; the first failure
				// was only logged.
				throw new IllegalStateException("No map provider could be loaded", e);
			}

		}
		
	}
	
	
	/**
	 * Mirrors loaderAMapmanagerFirst with the order swapped: the baidu class is tried first and
	 * the amap class only if that attempt fails.
	 */
	private void loaderBaiduMapManagerFirst(Context context, String key) {

		try {
			
			mapManager = (MPMapManager) Class.forName(baidu).newInstance();
			mapManager.initMapManager(context, key);
		} catch (Exception e) {
			// Cleared for the same reason as in loaderAMapmanagerFirst, so a manager whose
			// initMapManager threw is not kept.
			mapManager = null;
			LogTools.e(e);
		}
		
		if(mapManager == null){
			
			try {
				
				mapManager =  (MPMapManager) Class.forName(amap).newInstance();
				mapManager.initMapManager(context, key);
			} catch (Exception e) {
				
				LogTools.e(e);
				throw new IllegalStateException("No map provider could be loaded", e);
			}
			
		}
		
	}
	
	
	/**
	 * Returns the provider's own map view, unchanged.
	 */
	public View getMapView(){
		return mapManager.getMapView();
	}
	
	
	/**
	 * Passes the saved state and activity straight to the provider; the lifecycle forwarders below
	 * do the same for their calls.
	 */
	public void mapOnCreat(Bundle savedInstanceState,Activity activity){
		mapManager.mapOnCreat(savedInstanceState,activity);
	}


	public void mapOnResume(){
		mapManager.mapOnResume();
	}
	
	public void mapOnPause(){
		mapManager.mapOnPause();
	}
	
	public  void  mapOnSaveInstanceState(Bundle outState){
		mapManager.mapOnSaveInstanceState(outState);
	}

	
	public   void  mapOnDestroy(){
		mapManager.mapOnDestroy();
	}
	
	/**
	 * Tears down the provider but keeps the reference, so later calls still reach the same
	 * instance.
	 */
	public   void  destroyManager(){
		mapManager.destroyManager();
	}
	
	public  void setMapViewCenter(LatLongPoint point) {
		mapManager.setMapViewCenter(point);
	}
	
	/**
	 * These adapters are created during field setup, before the constructor body runs. Each one
	 * reads mapManager at call time, so it forwards to the provider the constructor chose.
	 */
	public IShowLoacation showLocationManager = new IShowLoacation() {

		@Override
		public void stopLocation() {
			mapManager.stopLocation();
		}

		@Override
		public void showLocationOnMap(LocationMode mode, int drawableId) {
			mapManager.showLocationOnMap(mode, drawableId);
		}

		@Override
		public void removeLocationDrawable() {
			mapManager.removeLocationDrawable();
		}
		
		
	};
	
	/**
	 * Search requests and paging pass through unchanged; getNextPoiReasult returns the provider's
	 * value as is.
	 */
	public IPoiSearch poiSearchManager = new IPoiSearch() {

		@Override
		public void poiSearchCity(String city, String key, int pagesize,
				boolean shouColor, PoiSearchResultListener listener) {

			mapManager.poiSearchCity(city, key, pagesize, shouColor, listener);
		}

		@Override
		public void poiSearchAround(LatLongPoint centerPoi, String key,
				int distance, int pagesize, boolean shouColor,
				PoiSearchResultListener listener) {

			mapManager.poiSearchAround(centerPoi, key, distance, pagesize,
					shouColor, listener);
		}

		@Override
		public int getNextPoiReasult(PoiSearchResultListener listener) {

			return mapManager.getNextPoiReasult(listener);
		}
	};

	/**
	 * Suggestion search passes key, city and listener through in that order.
	 */
	public ISuggestionSearch suggetionSearch = new ISuggestionSearch() {

		@Override
		public void onSuggestionSearch(String key, String city,
				SuggestionSearchResultListener resultListener) {

			mapManager.onSuggestionSearch(key, city, resultListener);
		}
	};
	
	/**
	 * Each search and next-result call forwards its arguments unchanged; the int from the getNext
	 * methods is whatever the provider returns.
	 */
	public  IRoute routeManger = new IRoute() {

		@Override
		public void busRouteSearch(String city, LatLongPoint start,
				LatLongPoint end, boolean shouColor,
				BusResultListener busResultListener) {

			mapManager.busRouteSearch(city, start, end, shouColor,
					busResultListener);
		}
	  
		@Override
		public void driveRouteSearch(LatLongPoint start,
				LatLongPoint end, int driveMode, boolean shouColor,
				DrivingResultListener drResultListener) {

			mapManager.driveRouteSearch(start, end, driveMode,
					shouColor, drResultListener);
		}
	   
		@Override
		public void walkRouteSearch(LatLongPoint start, LatLongPoint end,
				boolean shouColor, WalkResultListener walkResultListener) {

			mapManager.walkRouteSearch(start, end, shouColor, walkResultListener);
		}
	 
		@Override
		public int getNextWalkRouteResult(boolean shouColor,WalkResultListener walkResultListener) {
		
			return mapManager.getNextWalkRouteResult(shouColor,walkResultListener);
		}
	    
		@Override
		public int getNextDriveRouteSearch(boolean shouColor,DrivingResultListener drResultListener) {
		
			return mapManager.getNextDriveRouteSearch(shouColor,drResultListener);
		}
	  
		@Override
		public int getNextBusRouteResult(boolean shouColor,BusResultListener busResultListener) {
		
			return mapManager.getNextBusRouteResult(shouColor,busResultListener);
		}
	};
	
	/**
	 * Marker, info window, listener and long-click calls go straight to the provider with the same
	 * arguments.
	 */
	public IOverlay overylayManager = new IOverlay() {

		@Override
		public void remove(Mark mark) {

			mapManager.remove(mark);
		}
		
		@Override
		public void hideInfoWindow(Mark mark) {

			mapManager.hideInfoWindow(mark);
		}

		@Override
		public int getMarkerSize() {

			return mapManager.getMarkerSize();
		}

		@Override
		public void addMarker(Mark mark) {

			mapManager.addMarker(mark);
		}

		@Override
		public void clearAll() {

			mapManager.clearAll();
		}

		@Override
		public void resetOverlay() {

			mapManager.resetOverlay();
		}

		@Override
		public void getLatLongPointByLongClick(LongClickCallback callbackListener,boolean displaymark) {

			mapManager.getLatLongPointByLongClick(callbackListener, displaymark);
		}

		@Override
		public void showInfoWindow(Mark mark, View view) {

			mapManager.showInfoWindow(mark, view);
		}

		@Override
		public void setOnMapMarkerDragListener(OnMapMarkerDragListener mapMarkerDragListener) {

			mapManager.setOnMapMarkerDragListener(mapMarkerDragListener);
		}

		@Override
		public void setOnMapMarkerClickListener(OnMapMarkerClickListener mapMarkerClickListener) {

			mapManager.setOnMapMarkerClickListener(mapMarkerClickListener);
		}

		@Override
		public void setOnMapInfoWindowClickListener(OnMapInfoWindowClickListener mapInfoWindowClickListener) {

			mapManager.setOnMapInfoWindowClickListener(mapInfoWindowClickListener);
		}
	};
	
	
	/**
	 * Forwards address lookups in both directions, each with its listener, to the provider.
	 */
	public IGeoCoder geoCoderManger = new IGeoCoder() {
		
		@Override
		public void getLatlon(String adressname, String city,OnMapGeocodeSearchListener geocodeSearchListener) {
		
			mapManager.getLatlon(adressname, city, geocodeSearchListener);
		}

		@Override
		public void getAddress(LatLongPoint point,OnMapRegeocodeSearchListener regeocodeSearchListener) {
		
			mapManager.getAddress(point, regeocodeSearchListener);
		}
	};
	
	
	/**
	 * Gesture, control and zoom settings pass through unchanged; getScalePerPixel returns the
	 * provider's value as is.
	 */
	public  IUISetting uiSettingController = new IUISetting() {
		
		@Override
		public void setZoomGesturesEnabled(boolean isShow) {
			
			mapManager.setZoomGesturesEnabled(isShow);
		}
		
		@Override
		public void setZoomControlsEnabled(boolean isShow) {
			
			mapManager.setZoomControlsEnabled(isShow);
		}
		
		@Override
		public void setScrollGesturesEnabled(boolean isShow) {
			
			mapManager.setScrollGesturesEnabled(isShow);
		}
		
		@Override
		public void setScaleControlsEnabled(boolean isShow) {
			mapManager.setScaleControlsEnabled(isShow);
		
		}
		@Override
		public void setRotateGesturesEnabled(boolean isShow) {
		
			mapManager.setRotateGesturesEnabled(isShow);
		}
		
		@Override
		public void setMyLocationButtonEnabled(boolean isShow) {
		
			mapManager.setMyLocationButtonEnabled(isShow);
		}
		
		@Override
		public void setCompassEnabled(boolean isShow) {
			
			mapManager.setCompassEnabled(isShow);
		}
		
		@Override
		public float getScalePerPixel() {
		
			return mapManager.getScalePerPixel();
		}
		
		@Override
		public void setMapViewZoom(float zoomLevel) {
		
			mapManager.setMapViewZoom(zoomLevel);
		}
	};
}
