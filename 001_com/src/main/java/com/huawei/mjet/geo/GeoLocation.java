/*
 * Finds the device's position once with the platform LocationManager and reports it through a
 * delegate. getCurrentLocation picks a provider, preferring network over GPS, and registers
 * locationListener. It then starts a worker thread that polls the last known fix every 3 seconds
 * until the listener has reported an update or the try limit is passed. The worker removes the
 * listener, builds a map of latitude, longitude and a geocoded address, and posts
 * geoLocationSucceed or geoLocationFail to myHandler. currentLocation, isChange, result and
 * success are shared by the calling thread, the listener and the worker.
 */
package com.huawei.mjet.geo;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.huawei.mjet.utility.LogTools;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class GeoLocation  {
	private Location currentLocation = null; 
	private Context context;
	private GeoLocationDelegate delegate;
	private String positionProvider;
	private HashMap<String,Object> options;
	/**
	 * Created with the no-argument constructor, so it binds to the Looper of the thread that
	 * constructs GeoLocation. Delegate callbacks run on that thread, and that thread must have a
	 * Looper.
	 */
	private Handler myHandler = new Handler(){
		
	};
	private boolean success = false;
	private HashMap<String, Object> result = null;
	/**
	 * Set only by onLocationChanged and never cleared here. Once one update has arrived, a later
	 * call stops polling at the first non-null last-known fix.
	 */
	private boolean isChange = false;
	/**
	 * 
	 * @param context
	 * @param geoLocationDelegate 定位状态监听者
	 * @param options 定位参数，"tryNum" 为未定位出来时可尝试的次数（默认3次），时间间隔是3s
	 */
	public GeoLocation(Context context, GeoLocationDelegate geoLocationDelegate,HashMap<String,Object> options) {
		this.context = context;
		this.delegate = geoLocationDelegate;
		this.options = options;
		
	}
	
	
	public void getCurrentLocation() {
		final LocationManager locationManager = ((LocationManager) context
				.getSystemService(context.LOCATION_SERVICE));
		final Geocoder geoCoder = new Geocoder(context);
		List<String> providers = locationManager.getProviders(true);
		boolean hasNetworkProvider = false;

		// After the loop, the field holds whichever of GPS or network was seen last; the check
		// below then forces network whenever it was enabled.
		for (final String provider : providers) {
			if (provider.equals(LocationManager.GPS_PROVIDER)) {
				positionProvider = LocationManager.GPS_PROVIDER;
			}
			
			if (provider.equals(LocationManager.NETWORK_PROVIDER)) {
				positionProvider = LocationManager.NETWORK_PROVIDER;
				hasNetworkProvider = true;
			}
		}
		// 网络定位优先
		if (hasNetworkProvider) {
			positionProvider = LocationManager.NETWORK_PROVIDER;
		}
		// With neither a GPS nor a network provider, a toast is shown and the method returns
		// without calling the delegate.
		if (positionProvider == null|| (!LocationManager.NETWORK_PROVIDER.equals(positionProvider)
				&& !LocationManager.GPS_PROVIDER.equals(positionProvider))) {
				Toast.makeText(context, "当前没有可用的网络或者使用网络定位开关未打工或者GPS没有打开", 500).show();
				return;
		}
			
		if (positionProvider != null&& LocationManager.NETWORK_PROVIDER.equals(positionProvider)) {
			currentLocation = locationManager.getLastKnownLocation(positionProvider);
			// Registering from this thread ties listener callbacks to its Looper. A 300 ms minimum
			// interval and 0 minimum distance mean every update is delivered.
			locationManager.requestLocationUpdates(positionProvider, 300, 0,locationListener);

		} else if (positionProvider != null && LocationManager.GPS_PROVIDER.equals(positionProvider)) {
			
			currentLocation = locationManager.getLastKnownLocation(positionProvider);
			locationManager.requestLocationUpdates(positionProvider, 300, 0,locationListener);

		}
		
		new Thread() {
			
			@Override
			public void run() {
				int tries = 0;
				success = false;
				result = null;
				
				// options must be non-null, and tryNum, if present, must be an Integer; otherwise
				// this throws on the worker thread.
				Integer tryNum = (Integer) options.get("tryNum");
				if (tryNum==null) {
					tryNum = 3;
				}
				
				// Example with tryNum 3: misses at tries 1, 2 and 3 each sleep 3 s. The fourth
				// miss makes tries 4 > 3, so the loop ends after four checks and about 9 s.
				while (true) {
					
					// Overwrites any fix the listener stored; isChange only signals that an update
					// arrived.
					currentLocation = locationManager.getLastKnownLocation(positionProvider);
					
					if (currentLocation != null && isChange) {
						
						locationManager.removeUpdates(locationListener);
						break;
					} else {
						
						tries ++;
						//****失败退出定位
						if (tries > tryNum) {
							// Even on this exit, currentLocation may hold a last-known fix, and
							// the delegate then still gets a success.
							locationManager.removeUpdates(locationListener);
							break;
						}
					}
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						LogTools.e(e);
					}
				}
				
				if (currentLocation != null) {
					result = new HashMap<String, Object>();
					
					LogTools.d("location", "---------------"+currentLocation.getLatitude());
					result.put("Latitude", currentLocation.getLatitude());
					result.put("Longitude", currentLocation.getLongitude());
					try {
						//获取地理信息，这个是根据经纬度获取地理信息
						double latitude = currentLocation.getLatitude();
						double longitude = currentLocation.getLongitude();
						// Asks for up to two addresses. Each pass overwrites the Address key, so
						// the last one returned is kept; an IOException leaves coordinates only.
						List<Address> list = geoCoder.getFromLocation(latitude, longitude, 2);
						for (int i = 0; list != null && i < list.size(); i++) {
							Address address = list.get(i);
							String addressText = address.getCountryName()+address.getAdminArea()+address.getFeatureName();
							result.put("Address", addressText);
						}
						
						
					} catch (IOException e) {
					}
				}
				
				// success is set before posting, so the failure branch below runs only when no
				// result was built. With a null delegate, neither callback is posted.
				if (result != null){
					if (delegate != null) {
						success = true;
						myHandler.post(new Runnable() {
							
							@Override
							public void run() {
								delegate.geoLocationSucceed(result);
								
							}
						});
					}
					
				}
				
				if (!success) {
					if (delegate != null) {
						myHandler.post(new Runnable() {
							
							@Override
							public void run() {
								delegate.geoLocationFail();
								
							}
						});
						
					}
					
				}
				
				
				
			}
		}.start();
		
	}
	private LocationListener locationListener = new LocationListener() {
		
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			LogTools.d("Location","onStatusChanged");
		}
		
		@Override
		public void onProviderEnabled(String provider) {
			LogTools.d("Location","onProviderEnabled");
		}
		
		@Override
		public void onProviderDisabled(String provider) {
			LogTools.d("Location","onProviderDisabled");
		}
		
		@Override
		public void onLocationChanged(Location location) {
			// Runs on the Looper thread that registered the listener, while the worker thread
			// reads these same fields.
			currentLocation = location;
			isChange = true;
			LogTools.d("Location","onLocationChanged");
			LogTools.d("Location","onLocationChanged Latitude"+location.getLatitude());
			LogTools.d("Location","onLocationChanged location"+location.getLongitude());
			
		}
	};


	
}
