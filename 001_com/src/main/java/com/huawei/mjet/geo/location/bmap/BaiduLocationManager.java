/*
 * Wraps the Baidu location client behind ILocationManagerInterface. A request lazily builds one
 * LocationClient, swaps in a fresh listener, sets options for the mode and arms a timeout message
 * before asking for a fix. Each callback cancels that timeout and turns the fix into a MapLocation
 * and result code for the caller's listener. It then stops the client once the requested number of
 * results has arrived, or re-arms the timeout. If the timeout fires first, the caller gets a null
 * location and the timeout code.
 */
package com.huawei.mjet.geo.location.bmap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.huawei.mjet.geo.common.MapapiConstant;
import com.huawei.mjet.geo.location.ILocationManagerInterface;
import com.huawei.mjet.geo.location.ILocationResultListener;
import com.huawei.mjet.geo.location.LocationMode;
import com.huawei.mjet.geo.location.entity.MapLocation;

public class BaiduLocationManager implements ILocationManagerInterface {

	private Context mContext;
	/**
	 * Static, so the value last set through any instance is the one every instance and getKey see;
	 * the client reads it only when it is first built.
	 */
	private static String key;

	private LocationClient bdLocationClient;
	private ILocationResultListener resultListener;
	private BDLocationListener listener;
	private int timeOut = 10 * 1000;

	public BaiduLocationManager() {

	}

	public BaiduLocationManager(Context context, String key) {
		this.mContext = context;
		this.key = key;
	}

	@Override
	public void initManager(Context context, String key) {
		this.mContext = context;
		this.key = key;
	}

	@Override
	public void requestLocation(LocationMode mode, int loacteTimes,
			int timeOut, ILocationResultListener listener) {

		request(mode, loacteTimes, timeOut, listener);

	}

	@Override
	public void stop() {
		if (bdLocationClient != null) {
			bdLocationClient.stop();
			handler.removeMessages(MapapiConstant.TIMEOUTMSGWHAT);
		}

	}

	@Override
	public void destory() {
		if (bdLocationClient != null) {
			bdLocationClient.stop();
			handler.removeMessages(MapapiConstant.TIMEOUTMSGWHAT);
			// Dropping the client makes the next request build a new one with the current key.
			bdLocationClient = null;
		}

	}

	private void request(LocationMode mode, int loacteTimes, int timeOut,
			ILocationResultListener resultListener) {
		// The old listener is unregistered and any pending timeout cancelled before the new
		// listener goes in, so an earlier request can neither report to this one nor time it out.
		// The timer is armed before requestLocation, so the first callback finds it to cancel.
		instaceLocationClient(mContext);

		bdLocationClient.start();
		this.resultListener = resultListener;
		if (listener != null) {
			bdLocationClient.unRegisterLocationListener(listener);
		}
		handler.removeMessages(MapapiConstant.TIMEOUTMSGWHAT);
		listener = new LocationListenerImp(loacteTimes);
		bdLocationClient.registerLocationListener(listener);
		bdLocationClient.setLocOption(getLocationClientOption(mContext, mode));

		setTimeoutNumber(timeOut, mode);
		setTime0utTimer();

		bdLocationClient.requestLocation();

	}

	/**
	 * Timeouts below 5000 ms fall back to the mode's default. With 3000, gps gets gpsTimeOut and
	 * network gets netWorkTimeOut; 8000 is kept in either mode.
	 */
	private void setTimeoutNumber(int timeout, LocationMode mode) {
		this.timeOut = timeout;
		switch (mode) {
		case gps:
			if (timeout < 5 * 1000) {
				this.timeOut = MapapiConstant.gpsTimeOut;
			}
			break;

		default:
			if (timeout < 5 * 1000) {
				this.timeOut = MapapiConstant.netWorkTimeOut;
			}
			break;
		}
	}

	private void setTime0utTimer() {

		// 10004: 定位超时
		handler.sendEmptyMessageDelayed(MapapiConstant.TIMEOUTMSGWHAT, timeOut);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MapapiConstant.TIMEOUTMSGWHAT:
				resultListener.receiveResult(null, MapapiConstant.TIMEOUTMSGWHAT);
				break;

			default:
				break;
			}

			super.handleMessage(msg);
		};

	};

	private void instaceLocationClient(Context context) {

		if (bdLocationClient == null) {
			bdLocationClient = new LocationClient(context);
			bdLocationClient.setAK(key);
		}

	}

	/**
	 * 获取LocationClientOption对象
	 * 
	 * @param context
	 *            Context
	 * @param mode
	 *            定位模式
	 * @return LocationClientOption对象
	 */
	private LocationClientOption getLocationClientOption(Context context,
			LocationMode mode) {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// 设置返回的坐标类型
		option.setCoorType("bd09ll");
		// 设置发起定位请求的间隔时间
		option.setScanSpan(MapapiConstant.space);
		// 设置返回地址信息
		option.setAddrType("all");
		option.disableCache(true);// 禁止启用缓存定位
		// 设置周围POI的个数
		option.setPoiNumber(10);
		// 设置是否需要POI的电话和地址等详细信息
		option.setPoiExtraInfo(true);
		option.setPoiDistance(1000);
		LocationManager locationManager = (LocationManager) context
				.getSystemService(context.LOCATION_SERVICE);
		// GPS first is chosen only for gps mode with the system GPS provider enabled; every other
		// case uses network first.
		switch (mode) {
		case gps:
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				option.setPriority(LocationClientOption.GpsFirst);
				Log.d("Tag", "GPS");
			} else {
				option.setPriority(LocationClientOption.NetWorkFirst);
			}
			break;
		case network:
			option.setPriority(LocationClientOption.NetWorkFirst);
			break;

		default:
			option.setPriority(LocationClientOption.NetWorkFirst);
			break;
		}
		return option;
	}

	private class LocationListenerImp implements BDLocationListener {
		private int resultCount = 0;
		private int locatateTimes = 0;

		public LocationListenerImp(int locatateTimes) {
			this.locatateTimes = locatateTimes;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {

			// A callback with no listener or no location is ignored: the timeout stays armed and
			// the count does not grow.
			if (resultListener != null && location != null) {
				handler.removeMessages(MapapiConstant.TIMEOUTMSGWHAT);

				switch (location.getLocType()) {
				// GPS 定位结果
				case BDLocation.TypeGpsLocation:
				case BDLocation.TypeNetWorkLocation:
				case BDLocation.TypeOffLineLocation:// 离线定位结果
					// 获取BDLocation的各项参数
					String district = location.getDistrict();
					String province = location.getProvince();
					String city = location.getCity();
					String cityCode = location.getCityCode();
					String addStr = location.getAddrStr();
					double longitude = location.getLongitude();
					double latitude = location.getLatitude();
					long time = 0;
					try {
						// If the time text does not parse as a number, time stays 0.
						time = Long.valueOf(location.getTime());
					} catch (Exception e) {
					}
					float accuracy = location.getRadius();

					float direction = location.getDerect();
					float speed = location.getSpeed();
					String adCode = null;

					MapLocation loc = new MapLocation(district, province,
							city, cityCode, addStr, latitude, longitude, time,
							speed, adCode, accuracy, direction);

					resultListener.receiveResult(loc, to3rdCode(location
							.getLocType()));
					break;

				default:
					resultListener.receiveResult(null,
							to3rdCode(location.getLocType()));
					break;
				}
				resultCount++;
				// Stops only when the count equals the requested number, so a request for 3 stops
				// after the third result. Otherwise the timeout is re-armed, which means a request
				// for 0 or fewer never stops the client here.
				if (resultCount == locatateTimes) {
					bdLocationClient.stop();
				} else {

					setTime0utTimer();
				}
			}
		}

		/**
		 * Gives 0 for GPS, network and offline fixes, a matching MapapiConstant error for
		 * criteria, network and offline failures, and MAPSERVERERROR for any other type.
		 */
		private int to3rdCode(int locType) {
			int code;
			switch (locType) {
			// 定位成功的结果
			case BDLocation.TypeGpsLocation:// GPS 定位结果
			case BDLocation.TypeNetWorkLocation:// 网络定位结果
			case BDLocation.TypeOffLineLocation:// 离线定位结果
				return 0;
			case BDLocation.TypeCriteriaException:
				code = MapapiConstant.SCANLOCATIONERROR;
				break;
			case BDLocation.TypeNetWorkException:
				code = MapapiConstant.NETWORDLOCATIONERROR;
				break;
			case BDLocation.TypeOffLineLocationFail:
				code = MapapiConstant.OFFLINELOCATIONERROR;
				break;
			default:
				code = MapapiConstant.MAPSERVERERROR;
				break;
			}
			return code;
		}

		@Override
		public void onReceivePoi(BDLocation location) {
		}

	}

	public static String getKey() {
		return key;
	}

}
