/*
 * Adapts the Baidu map SDK to the MPMapManager interface. It sets up the SDK and a location
 * manager, builds a full-screen MapView when the hosting Activity is created, and passes the
 * Activity lifecycle on to the view and the SDK. Markers go through one lazily made MPOverlay and
 * info windows through one MPPopupOverlay with a shared default view holder. Searches, geocoding
 * and routes go through a lazily made SearchManager that is rebound to the current view and
 * activity on every call. The map center is saved to shared preferences on pause and used as the
 * start center of the next view, and a touch listener lets a long press count as a point pick only
 * when the finger did not move. Init (through the two-argument constructor or initMapManager) must
 * run before mapOnCreat, and mapOnCreat must run before anything that touches the view.
 */
package com.huawei.mjet.geo.map.bmap;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.Projection;
import com.huawei.mjet.geo.common.MapProvide;
import com.huawei.mjet.geo.location.ILocationResultListener;
import com.huawei.mjet.geo.location.MPLocationManager;
import com.huawei.mjet.geo.location.entity.MapLocation;
import com.huawei.mjet.geo.map.MPMapManager;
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
import com.huawei.mjet.geo.map.ui.MPDefualInfoWindowViewHolder;

/**
 * 
 * 百度地图适配类
 * 
 * 
 */
public class BaiduMapManager extends MPMapManager {
	/**
	 * 地图显示控件
	 */
	private MapView mapView;
	/**
	 * 百度地图管理类
	 */
	private BMapManager manager;
	/**
	 * Controller of mapView, set in initMapView and used for zoom, centering, animation and
	 * gesture switches.
	 */
	private MapController mMapController = null;
	/**
	 * 当前位置覆盖层
	 */
	private LocationOverlay myLocationOverlay = null;
	/**
	 * 当前地图活动状态
	 */
	private Activity activity;
	/**
	 * 标志信息覆盖层
	 */
	private MPPopupOverlay popupOverlay;
	/**
	 * 当前位置信息
	 */
	private LocationData data;
	/**
	 * 用来标示地图第一次获取定位 ,以便使用地图动画
	 * 
	 */
	private boolean isFirst = true;

	/**
	 * Single marker overlay, created on first addMarker or remove and reset to null by clearAll,
	 * so the next use builds and re-adds a fresh one.
	 */
	private MPOverlay overlay;
	/**
	 * Read by the marker overlay's tap handler at tap time, so a listener set after markers were
	 * added still applies.
	 */
	private OnMapMarkerClickListener onMapMarkerClickListener;
	private OnMapInfoWindowClickListener infoWindowClickListener;
	/**
	 * 默认标志框holder
	 */
	private MPDefualInfoWindowViewHolder holder;
	/**
	 * Built on the first search call; see initMSearchManager.
	 */
	private SearchManager searchManager;
	private MPLocationManager locationManager;
	private Context mContext;
	/**
	 * 用来保存ACTION_DOWN的x 值
	 */
	private float downX;
	/**
	 * 用来保存ACTION_DOWN的y 值
	 */
	private float downY;
	/**
	 * 用来保存ACTION_UP的X值
	 */
	private float upX;
	/**
	 * 用来保存ACTION_UP的Y值
	 */
	private float upY;

	/**
	 * Leaves every field null, so initMapManager must be called before the map is used.
	 */
	public BaiduMapManager() {

	}

	public BaiduMapManager(Context context, String appKey) {
		init(context, appKey);
	}

	/**
	 * Stores the context that the preferences reads, the default info window and the toasts use
	 * later. When the SDK init returns false only a toast is shown; the manager is kept and is
	 * still started, stopped and destroyed by the lifecycle methods.
	 */
	private void init(Context context, String appKey) {
		this.mContext = context;
		locationManager = new MPLocationManager(context, MapProvide.baidu,
				appKey, null);
		manager = new BMapManager(context.getApplicationContext());
		if (!manager.init(appKey, new MyGeneralListener(context))) {
			Toast.makeText(mContext, "地图初始化失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 初始化百度地图
	 * 
	 * @param appKey
	 * @param context
	 * @throws ClassNotFoundException
	 *             类没有找到
	 */
	@Override
	public void initMapManager(Context context, String appKey)
			throws ClassNotFoundException {
		// Loading a Baidu SDK class by name makes a missing SDK surface as ClassNotFoundException
		// before any SDK object is built.
		Class.forName("com.baidu.mapapi.map.MapPoi");
		init(context, appKey);
	}

	/**
	 * 在Activity 的onCreate方法中调用
	 * 
	 * @param savedInstanceState
	 * @param activity
	 */
	@Override
	public void mapOnCreat(Bundle savedInstanceState, Activity activity) {
		this.activity = activity;
		// Must come before the touch listener and zoom controls are set, since both act on the
		// newly built mapView.
		initMapView(activity);
		mapView.setOnTouchListener(new MapTouchListener());
		/**
		 * 设置控制缩放控件是否可用
		 */
		setZoomControlsEnabled(true);
	}

	/**
	 * 在Activity 的onResume 方法中调用
	 */
	@Override
	public void mapOnResume() {
		if (mapView != null) {
			// The null checks let this run even when mapOnCreat or init has not run.
			mapView.onResume();
		}
		if (manager != null) {
			manager.start();
		}
	}

	/**
	 * 返回显示地图的View
	 * 
	 * @return
	 */
	@Override
	public View getMapView() {
		return mapView;
	}

	/**
	 * 在地图上显示当前位置
	 * 
	 * @param mode
	 *            定位模式
	 * @param ico
	 *            当前位置图标（当前未使用）
	 */
	@Override
	public void showLocationOnMap(
			com.huawei.mjet.geo.location.LocationMode mode, int ico) {
		// Resetting the flag makes the first fix after each call animate the map to the user once;
		// later fixes only move the location marker.
		isFirst = true;
		locationManager.requestLocation(mode, 0, 300 * 1000,
				new ILocationResultListener() {

					@Override
					public void receiveResult(MapLocation loc, int errorCode) {
						// A null location is ignored, so an error code on its own changes nothing
						// on the map.
						if (loc != null) {
							// One LocationData object is reused for every fix, and
							// LocationOverlay.dispatchTap reads the same object.
							if (data == null) {
								data = new LocationData();
							}
							data.accuracy = loc.getAccuracy();
							data.direction = loc.getDirection();
							data.latitude = loc.getLatitude();
							data.longitude = loc.getLongitude();
							data.speed = loc.getSpeed();
							// The overlay is built only after data has been filled, so a tap on it
							// always finds coordinates.
							if (myLocationOverlay == null) {
								myLocationOverlay = new LocationOverlay(mapView);
								myLocationOverlay.setData(data);
								/**
								 * 启用指南针
								 */
								myLocationOverlay.enableCompass();
							} else {
								myLocationOverlay.setData(data);
							}
							// The contains check keeps a single copy in the overlay list and
							// re-adds the overlay after clearAll or removeLocationDrawable took it
							// out.
							if (!mapView.getOverlays().contains(
									myLocationOverlay)) {
								mapView.getOverlays().add(myLocationOverlay);
							}
							mapView.refresh();
							myLocationOverlay
									.setLocationMode(MyLocationOverlay.LocationMode.NORMAL);
							if (isFirst) {
								// Degrees become integer microdegrees by multiplying by 1e6 and
								// truncating; for example, latitude 31.2345678 gives 31234567.
								mMapController
										.animateTo(new GeoPoint(
												(int) (data.latitude * 1e6),
												(int) (data.longitude * 1e6)));
								isFirst = false;
							}
						}
					}
				});
	}

	/**
	 * 根据坐标点反查位置
	 * 
	 * @param latLP
	 *            坐标点
	 * @param callback
	 *            结果监听
	 */
	@Override
	public void getAddress(LatLongPoint latLP,
			OnMapRegeocodeSearchListener callback) {
		// Each search method first creates or rebinds the search manager, so the search uses the
		// current view and activity even after the map was recreated.
		initMSearchManager();
		searchManager.getAddress(latLP, callback);
	}

	/**
	 * 地理编码：通过名字查找坐标点
	 * 
	 * @param addressName
	 *            位置名字
	 * @param city
	 *            位置所在的城市
	 * @param callBack
	 *            结果回调
	 */
	@Override
	public void getLatlon(String addressName, String city,
			OnMapGeocodeSearchListener callBack) {
		initMSearchManager();
		searchManager.getLatlon(addressName, city, callBack);
	}

	/**
	 * 关键字联想搜索 ，需要要关键自己刷新联想列表
	 * 
	 * @param keyword
	 *            查询输入框内容搜索
	 * @param cityName
	 *            城市名称
	 * @param callBack
	 *            结果回调
	 */
	@Override
	public void onSuggestionSearch(String keyword, String cityName,
			SuggestionSearchResultListener callBack) {
		initMSearchManager();
		searchManager.onSuggestionSearch(keyword, cityName, callBack);
	}

	@Override
	public void poiSearchAround(LatLongPoint center, String keyWord,
			int radius, int pageSize, boolean isShowResult,
			PoiSearchResultListener callback) {
		initMSearchManager();
		searchManager.poiSearchAround(center, keyWord, radius, pageSize,
				isShowResult, callback);

	}

	@Override
	public void poiSearchCity(String cityName, String keyWord, int pageSize,
			boolean isShowResult, PoiSearchResultListener callback) {
		initMSearchManager();
		searchManager.poiSearchCity(cityName, keyWord, pageSize, isShowResult,
				callback);

	}

	@Override
	public int getNextPoiReasult(PoiSearchResultListener callback) {
		initMSearchManager();
		return searchManager.getNextPoiReasult(callback);
	}

	@Override
	public void walkRouteSearch(LatLongPoint startPos, LatLongPoint endPos,
			boolean isShowResult, WalkResultListener resultCallback) {
		initMSearchManager();
		searchManager.walkRouteSearch(startPos, endPos, isShowResult,
				resultCallback);
	}

	@Override
	public int getNextWalkRouteResult(boolean isDrawBounds,
			WalkResultListener resultCallback) {
		initMSearchManager();
		return searchManager
				.getNextWalkRouteResult(isDrawBounds, resultCallback);
	}

	@Override
	public void driveRouteSearch(LatLongPoint startPos, LatLongPoint endPos,
			int driveMode, boolean isShowResult,
			DrivingResultListener resultCallback) {
		initMSearchManager();
		searchManager.driveRouteSearch(startPos, endPos, driveMode,
				isShowResult, resultCallback);
	}

	@Override
	public int getNextDriveRouteSearch(boolean isDrawBounds,
			DrivingResultListener resultCallback) {
		initMSearchManager();
		return searchManager.getNextDriveRouteSearch(isDrawBounds,
				resultCallback);
	}

	@Override
	public void busRouteSearch(String city, LatLongPoint startP,
			LatLongPoint endP, boolean isShowRealut,
			BusResultListener resultListener) {
		initMSearchManager();
		searchManager.busRouteSearch(city, startP, endP, isShowRealut,
				resultListener);
	}

	@Override
	public int getNextBusRouteResult(boolean isShowResult,
			BusResultListener resultListener) {
		initMSearchManager();
		return searchManager.getNextBusRouteResult(isShowResult,
				resultListener);
	}

	/**
	 * 在Activity 的onPause 方法中调用
	 */
	@Override
	public void mapOnPause() {
		if (mapView != null) {
			// The center is saved as integer microdegrees under the keys that initMapView reads
			// back, so the next map opens where this one was left.
			GeoPoint gpoint = mapView.getMapCenter();
			if (gpoint != null) {
				SharedPreferences sp = mContext.getSharedPreferences(
						"mjet_mapapi_preferences", 0);
				SharedPreferences.Editor editor = sp.edit();
				editor.putLong("laititude", gpoint.getLatitudeE6());
				editor.putLong("longitude", gpoint.getLongitudeE6());
				editor.commit();
				editor.clear();
			}
			mapView.onPause();
		}
		if (manager != null) {
			manager.stop();
		}
	}

	/**
	 * 在Activity 的onSaveInstanceState 方法中调用
	 * 
	 * @param outState
	 */
	@Override
	public void mapOnSaveInstanceState(Bundle outState) {
		// Unlike the other lifecycle methods this has no null check, so mapOnCreat must have run
		// first.
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 在Activity 的onDestroy 方法中调用
	 */
	@Override
	public void mapOnDestroy() {
		// Stops location updates and drops overlays and listeners before the view is destroyed;
		// mapView itself is not reset, so mapOnCreat must build a new view before the map is used
		// again.
		setNull();

		if (mapView != null) {
			mapView.destroy();
		}
	}

	private void setNull() {
		if (locationManager != null) {
			locationManager.stop();
		}

		myLocationOverlay = null;
		overlay = null;
		popupOverlay = null;
		mapView.setOnLongClickListener(null);
		onMapMarkerClickListener = null;
		infoWindowClickListener = null;
	}

	/**
	 * 注销forMap管理类
	 */
	@Override
	public void destroyManager() {
		// The SDK manager is not null-checked here, so init must have run before this call.
		if (locationManager != null) {
			locationManager.destory();
		}
		manager.destroy();

	}

	/**
	 * 初始化地图view
	 * 
	 * @param activity
	 *            地图所在的activity
	 */
	private void initMapView(Activity activity) {
		mapView = new MapView(activity);
		mapView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mapView.setClickable(true);

		// The start zoom is 14, and the start center comes from the preferences written by
		// mapOnPause, with fixed microdegree defaults used when nothing has been saved yet.
		mMapController = mapView.getController();
		mMapController.enableClick(true);
		mMapController.setZoom(14);
		SharedPreferences sp = mContext.getSharedPreferences(
				"mjet_mapapi_preferences", 0);
		long laitidue = sp.getLong("laititude", 39945000);
		long logitude = sp.getLong("longitude", 116404000);
		// The stored longs are cast back to int, matching the int microdegrees GeoPoint takes.
		GeoPoint p = new GeoPoint((int) (laitidue), (int) logitude);
		mMapController.setCenter(p);
	}

	/**
	 * 增加标志
	 * 
	 * @param marker
	 *            标志实体类
	 */
	@Override
	public void addMarker(Mark marker) {

		initOverlay();

		overlay.addMarker(marker);
		mapView.refresh();
		// If an info window is open, it is hidden and shown again anchored on this marker, reusing
		// the view it was already showing.
		if (popupOverlay != null && popupOverlay.isShowing()) {
			hideInfoWindow(marker);
			showInfoWindow(marker, popupOverlay.getPopupView());
		}

	}

	/**
	 * 删除某个标记
	 * 
	 * @param m
	 */
	@Override
	public void remove(Mark m) {
		// Because the overlay is created here, removing a marker from an empty map still adds an
		// empty marker overlay to the view.
		initOverlay();
		overlay.removeMark(m);
		mapView.refresh();
	}

	/**
	 * 设置Marker 点击监听器
	 * 
	 * @param clickListener
	 */
	@Override
	public void setOnMapMarkerClickListener(
			OnMapMarkerClickListener clickListener) {
		onMapMarkerClickListener = clickListener;
	}

	/**
	 * 显示标志弹出框
	 * 
	 * @param marker
	 *            标志实体类
	 * @param infoWindow
	 */
	@Override
	public void showInfoWindow(Mark marker, View infoWindow) {
		// The popup is given the marker even when it is null; in that case nothing is shown.
		initPopupOverlay();
		popupOverlay.setMark(marker);
		if (marker != null) {
			LatLongPoint p = marker.getPoint();
			// A null view falls back to the shared default holder filled with the marker's title
			// and snippet; both branches anchor the popup at the marker's point with the same 32
			// argument.
			if (infoWindow == null) {
				initInfoWindowViewHolde();
				holder.setTitleText(marker.getTitle());
				holder.setSnippetText(marker.getSnippet());
				popupOverlay.showPopup(holder.getRoot(), new GeoPoint(
						p.getLatitudeE6(), p.getLongitudeE6()), 32);
			} else {
				popupOverlay.showPopup(infoWindow, new GeoPoint(
						p.getLatitudeE6(), p.getLongitudeE6()), 32);
			}

		}

	}

	/**
	 * 隐藏标志弹出框
	 * 
	 * @param marker
	 *            标志实体类
	 */
	@Override
	public void hideInfoWindow(Mark marker) {
		if (popupOverlay != null) {
			popupOverlay.hidePop();
		}
	}

	/**
	 * 返回当前显示的标志个数
	 * 
	 * @return
	 */
	@Override
	public int getMarkerSize() {
		// Returns 0 when no overlay exists yet or clearAll has reset it.
		return overlay == null ? 0 : overlay.size();
	}

	/**
	 * 清除所有标志
	 */
	@Override
	public void clearAll() {
		if (mapView != null) {
			// This drops every overlay in the view's list, including the location overlay. Only
			// the marker overlay reference is reset, so showLocationOnMap later re-adds the
			// location overlay through its contains check.
			mapView.getOverlays().clear();
			overlay = null;
			mapView.refresh();
		}
	}

	/**
	 * 刷新标交覆盖层
	 */
	@Override
	public void resetOverlay() {
		mapView.refresh();

	}

	/**
	 * 设置显示比例尺可用
	 * 
	 * @param isShow
	 */
	@Override
	public void setScaleControlsEnabled(boolean isShow) {
		mapView.showScaleControl(isShow);
	}

	/**
	 * 设置地图滚动手势可用
	 * 
	 * @param isenable
	 */
	@Override
	public void setScrollGesturesEnabled(boolean isenable) {
		mMapController.setScrollGesturesEnabled(isenable);
	}

	/**
	 * 设置地图缩放手势可用
	 * 
	 * @param isenable
	 */
	@Override
	public void setZoomGesturesEnabled(boolean isenable) {
		mMapController.setZoomGesturesEnabled(isenable);

	}

	/**
	 * 设置地图旋转手势可用
	 * 
	 * @param isenable
	 */
	@Override
	public void setRotateGesturesEnabled(boolean isenable) {
		mMapController.setRotationGesturesEnabled(isenable);
	}

	/**
	 * 设置显示缩放控件可用
	 * 
	 * @param isShow
	 */
	@Override
	public void setZoomControlsEnabled(boolean isShow) {
		mapView.setBuiltInZoomControls(isShow);
	}

	/**
	 * 停止定位， 并不销毁定位 ，再次定位时可以直接定位
	 */
	@Override
	public void stopLocation() {
		if (locationManager != null) {
			locationManager.stop();
		}
	}

	/**
	 * 移除当前定位图案
	 */
	@Override
	public void removeLocationDrawable() {
		if (myLocationOverlay != null && mapView != null) {
			mapView.getOverlays().remove(myLocationOverlay);
			mapView.refresh();
		}
	}

	/**
	 * 添加批注窗点击监听
	 * 
	 * @param infoWindowListener
	 */
	@Override
	public void setOnMapInfoWindowClickListener(
			OnMapInfoWindowClickListener infoWindowListener) {
		infoWindowClickListener = infoWindowListener;
		initPopupOverlay();
		popupOverlay.setInfoWindowClickListener(infoWindowClickListener);
	}

	/**
	 * 添加标志拖动 监听（百度地图暂不支持）
	 * 
	 * @param drageListener
	 */
	@Override
	public void setOnMapMarkerDragListener(
			OnMapMarkerDragListener drageListener) {

	}

	/**
	 * 获取每个像素比对应的实际距离值
	 * 
	 * @return
	 */
	@Override
	public float getScalePerPixel() {
		return getMetersByOnePix();
	}

	@Override
	public void setMyLocationButtonEnabled(boolean isEnabled) {

	}

	/**
	 * @param isShow
	 */
	@Override
	public void setCompassEnabled(boolean isShow) {

	}

	/**
	 * 初始化 标志覆盖层
	 */
	private void initOverlay() {
		// The tap handler looks up the Mark at the tapped index. Only when a click listener is set
		// does it first load that mark and its title and snippet into the popup and default
		// holder, then notify the listener. The base tap handling runs in every case.
		if (overlay == null) {
			overlay = new MPOverlay(null, mapView, activity) {
				@Override
				protected boolean onTap(int index) {

					Mark m = getMark(index);
					if (onMapMarkerClickListener != null) {
						initPopupOverlay();
						popupOverlay.setMark(m);
						initInfoWindowViewHolde();
						holder.setTitleText(m.getTitle());
						holder.setSnippetText(m.getSnippet());
						onMapMarkerClickListener.onMarkerClick(m);
					}
					return super.onTap(index);
				}
			};
			mapView.getOverlays().add(overlay);
		}
	}

	/**
	 * 初始化 信息覆盖层
	 */
	private void initPopupOverlay() {

		// Created once, but rebound to the current mapView on every call, so it follows a view
		// rebuilt by mapOnCreat.
		if (null == popupOverlay) {
			popupOverlay = new MPPopupOverlay(mapView,
					new PopupClickListenerImp());
		}

		popupOverlay.setMapView(mapView);
	}

	/**
	 * 位置覆盖层
	 */
	public class LocationOverlay extends MyLocationOverlay {

		public LocationOverlay(MapView mapView) {
			super(mapView);
		}

		/**
		 * 点击当前位置显示信息窗
		 */
		@Override
		protected boolean dispatchTap() {
			// Shows the default window at the last fix stored in data, with its raw degree values
			// as the text; returning true marks the tap as handled.
			initPopupOverlay();
			initInfoWindowViewHolde();
			holder.setTitleText("当前位置");
			holder.setSnippetText("Lat:" + data.latitude + "\nLongt:"
					+ data.longitude);
			popupOverlay.showPopup(
					holder.getRoot(),
					new GeoPoint((int) (data.latitude * 1e6), (int) (data.longitude * 1e6)),
					32);
			return true;
		}
	}

	class MapTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// Down sets both points to the same spot, while move and up only track the latest
			// point. So downX equals upX and downY equals upY only while the finger has not moved
			// since it went down. Returning false leaves the event to the map.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = upX = event.getX();
				downY = upY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				upX = event.getX();
				upY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				upX = event.getX();
				upY = event.getY();
				break;
			}
			return false;
		}
	}

	@Override
	public void setMapViewCenter(LatLongPoint latlang) {
		if (mMapController != null) {
			// A null point is ignored, and the pan to a valid point is animated.
			if (latlang != null) {
				GeoPoint gPoint = new GeoPoint(latlang.getLatitudeE6(),
						latlang.getLongitudeE6());
				mMapController.animateTo(gPoint);
				mapView.refresh();
			}

		}

	}

	@Override
	public void setMapViewZoom(float level) {
		// The level is clamped to 4..20 and passed one lower to the controller; for example, 25
		// becomes 20 and is set as 19, and 2 becomes 4 and is set as 3.
		if (level < 4) {
			level = 4;
		}
		if (level > 20) {
			level = 20;
		}
		if (mMapController != null) {
			mMapController.setZoom(level - 1);
			mapView.refresh();
		}

	}

	/**
	 * Built once with the SDK manager, then rebound on every call to the current activity and
	 * view.
	 */
	private void initMSearchManager() {
		if (searchManager == null) {
			searchManager = new SearchManager(manager, mapView, activity);
		}
		searchManager.setActivity(activity);
		searchManager.setMapView(mapView);
	}

	private void initInfoWindowViewHolde() {
		if (holder == null) {
			holder = new MPDefualInfoWindowViewHolder(mContext);
		}
	}

	/**
	 * metersToEquatorPixels gives how many pixels 1000 metres span at the current zoom, so
	 * dividing 1000 by it yields metres per pixel; for example, 1000 m over 50 px gives 20.
	 */
	public float getMetersByOnePix() {
		Projection pro = mapView.getProjection();
		float fix = pro.metersToEquatorPixels(1000);
		return (1000 / fix);
	}

	@Override
	public void getLatLongPointByLongClick(final LongClickCallback callback,
			boolean isShowMark) {
		// Replaces any earlier long-click listener. The press point is turned into a map point
		// only when the touch listener saw no movement, and returning false leaves the long click
		// unconsumed.
		mapView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				// 仅在按下后未移动时视为长按选点
				if (downX == upX && downY == upY) {
					GeoPoint gp = mapView.getProjection().fromPixels(
							(int) downX, (int) downY);
					if (gp != null) {
						if (callback != null) {
							LatLongPoint longPoint = new LatLongPoint(
									gp.getLatitudeE6(), gp.getLongitudeE6());
							callback.onCallback(longPoint);
						}

					}

				}

				return false;
			}
		});

	}

}
