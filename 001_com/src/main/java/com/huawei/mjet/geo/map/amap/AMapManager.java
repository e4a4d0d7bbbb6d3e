/*
 * Adapts the AMap Android SDK to the MPMapManager contract. It owns a MapView and its AMap, and
 * converts between the SDK's types (LatLng, LatLonPoint, Marker, PoiItem, route paths) and the
 * framework's entities (LatLongPoint, Mark, PoiInfo, Route, UPlan). mapOnCreat must run before
 * most other methods, because it creates the map, the UiSettings and the event listeners that they
 * dereference. Geocoding, reverse geocoding, POI, bus, drive and walk route searches and input
 * tips are asynchronous: each request method stores the caller's listener and display flag in
 * fields, and the matching callback reads them back, converts the result, may draw an overlay, and
 * reports a numeric status code. Markers are tracked in two parallel lists kept in step, and the
 * paging methods move a per-search cursor over the stored result.
 */
package com.huawei.mjet.geo.map.amap;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.overlay.BusRouteOverlay;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.maps.overlay.PoiOverlay;
import com.amap.api.maps.overlay.WalkRouteOverlay;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.huawei.mjet.geo.location.LocationMode;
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
import com.huawei.mjet.geo.map.entity.BusRoute;
import com.huawei.mjet.geo.map.entity.BusStation;
import com.huawei.mjet.geo.map.entity.LatLongPoint;
import com.huawei.mjet.geo.map.entity.MPoiResult;
import com.huawei.mjet.geo.map.entity.Mark;
import com.huawei.mjet.geo.map.entity.PoiInfo;
import com.huawei.mjet.geo.map.entity.Route;
import com.huawei.mjet.geo.map.entity.SuggestionInfo;
import com.huawei.mjet.geo.map.entity.UDriveRouteResult;
import com.huawei.mjet.geo.map.entity.UPlan;
import com.huawei.mjet.geo.map.entity.URouteResult;
import com.huawei.mjet.utility.CR;
import com.huawei.mjet.utility.LogTools;

import java.util.ArrayList;
import java.util.List;

/**
 * AMap adapter, MPMapManager subclass objects.
 * 
 */
public class AMapManager extends MPMapManager implements LocationSource,
		AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener,
		RouteSearch.OnRouteSearchListener {
	/**
	 * Listener handed in by the map in activate and cleared in deactivate; onLocationChanged
	 * forwards fixes only while it is set.
	 */
	private LocationSource.OnLocationChangedListener mLocationListener;
	private Context mContext;
	/**
	 * Created lazily in activate, so activating again does not register a second update request;
	 * destroyed and set back to null in deactivate.
	 */
	private LocationManagerProxy mAMapLocationManager;
	private AMap aMap;
	private UiSettings mUiSettings;
	private MapView mapView;
	/**
	 * markList and markerList are parallel: addMarker appends to both in the same call, so index i
	 * in one list matches index i in the other. marker2Mark, mark2Marker and the info-window
	 * adapter all rely on this.
	 */
	private ArrayList<Mark> markList;
	private ArrayList<Marker> markerList;
	/**
	 * Custom info-window views, indexed like markList; positions without a custom view hold null.
	 */
	private ArrayList<View> markerInfoWindowList;

	private GeocodeSearch geocoderSearch;// Address to latitude and longitude
	private GeocodeSearch regeocoderSearch;// Latitude and longitude to address
	/**
	 * Last fix delivered by onLocationChanged; getLatlon uses its city code when the caller gives
	 * no city.
	 */
	private AMapLocation location;
	private OnMapGeocodeSearchListener mGeocodelistener;
	private OnMapRegeocodeSearchListener mRegeocodelistener;

	/**
	 * Query of the latest POI search. onPoiSearched drops results whose query does not equal it,
	 * and getNextPoiReasult changes its page number to fetch the next page.
	 */
	private PoiSearch.Query query;
	private PoiSearch poiSearch;
	/**
	 * Last accepted POI result; its page count limits paging in getNextPoiReasult.
	 */
	private PoiResult poiResult;
	private PoiOverlay poiOverlay;// poi对象
	/**
	 * Zero-based page of the current POI query, reset to 0 by every new poiSearch.
	 */
	private int currentPageForPoiReasult;
	private ArrayList<PoiItem> poiItemList;
	private PoiSearchResultListener poiSearchResultListener;
	/**
	 * Copied from isShowInMap in poiSearch and read later in onPoiSearched.
	 */
	private boolean isShowPoiResultToMap;

	private BusRouteResult busRouteResult;// Bus route results
	private boolean isShowBusRouteSearchToMap;// Whether to draw a line
	private DriveRouteResult driveRouteResult;// Driving route results
	private boolean isShowDriveRouteSearchToMap;// Whether to draw a line
	private WalkRouteResult walkRouteResult;// walking route results
	private boolean isShowWalkRouteSearchToMap;// Whether to draw a line
	private BusResultListener busResultListener;
	private DrivingResultListener driveResultListener;
	private WalkResultListener walkResultListener;
	/**
	 * Created on the first complete route request and reused; this object is its listener, so
	 * every route callback lands in the on...RouteSearched methods below.
	 */
	private RouteSearch routeSearch;// search route objects
	/**
	 * Kept so that the previous bus overlay can be removed before a new one is drawn.
	 */
	private BusRouteOverlay routeOverlay;
	/**
	 * Each public route method sets this just before it calls searchRouteResult, so the value
	 * always reflects the latest request.
	 */
	private int routeType = 1;// 1-bus, 2 - driving, 3 - walking
	/**
	 * Holds the SDK mode produced by getDriveMode, not the value the caller passed in.
	 */
	private int driveRouteSearchMode;// driving mode, this value will be used if search for a driving route, the
										// driving mode will be shown
	private int currentPageForBusRoute = 0, currentPageForDriveRoute = 0, currentPageForWalkRoute = 0;

	/**
	 * These listeners are called from the anonymous listeners installed in setMapListener; while a
	 * field is null, that event is ignored.
	 */
	private OnMapMarkerClickListener markerClickListener;
	private OnMapMarkerDragListener markerDragListener;
	private OnMapInfoWindowClickListener infoWindowClickListener;

	/**
	 * mContext stays null until initMapManager sets it, and the searches, toasts and location
	 * updates all use it.
	 */
	public AMapManager() {

	}

	public AMapManager(Context context) {
		this.mContext = context;
	}

	@Override
	public void initMapManager(Context context, String key) throws ClassNotFoundException {
		// Class.forName throws ClassNotFoundException if the AMap map classes are missing, and the
		// exception reaches the caller before the context is stored.
		Class.forName("com.amap.api.maps.model.Marker");
		this.mContext = context;
	}

	@Override
	public View getMapView() {
		// Null until mapOnCreat has run.
		return mapView;
	}

	@Override
	public void mapOnCreat(Bundle savedInstanceState, Activity activity) {
		// The saved state goes to the view so the SDK can restore it. aMap and mUiSettings are
		// cached for the later calls, and setMapListener comes last because it needs aMap.
		mapView = new MapView(activity);
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		mUiSettings = aMap.getUiSettings();
		setMapListener();
	}

	@Override
	public void showLocationOnMap(LocationMode locationMode, int drawableId) {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		// A drawableId of 0 keeps the SDK's default location icon.
		if (drawableId != 0) {
			myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(drawableId));
		}
		myLocationStyle.strokeColor(Color.BLACK);
		myLocationStyle.strokeWidth(5);
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setMyLocationRotateAngle(180);
		// With this object as the location source, enabling location display makes the map call
		// activate, which starts the location updates.
		aMap.setLocationSource(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.setMyLocationEnabled(true);
	}

	/**
	 * Installs the map-level listeners once per map. Each listener converts the SDK Marker to the
	 * caller's Mark and passes it to the matching listener field, if one is set at the time of the
	 * event.
	 */
	private void setMapListener() {
		aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
			@Override
			public void onMapLoaded() {
				// When the map finishes loading, the camera fits every mark that has a point;
				// marks without a point are left out of the bounds.
				if (markList != null && markList.size() > 0) {
					LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder();
					for (Mark markTemp : markList) {
						LatLongPoint pointTemp = markTemp.getPoint();
						if (pointTemp != null) {
							LatLng latLngTemp = new LatLng(pointTemp.getLatitude(), pointTemp.getLongitude());
							boundBuilder.include(latLngTemp);
						}
					}
					// A padding of 0 puts the outermost markers right at the edge of the view.
					aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundBuilder.build(), 0));
				}

			}
		});

		aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker markerTemp) {
				if (markerClickListener != null) {
					// marker2Mark returns null for markers that are not in markerList, such as
					// those drawn by POI or route overlays, so the listener can receive null.
					markerClickListener.onMarkerClick(marker2Mark(markerTemp));
				}
				// The event is not consumed, so the SDK's default marker-click handling still
				// runs.
				return false;
			}
		});

		aMap.setOnMarkerDragListener(new AMap.OnMarkerDragListener() {

			@Override
			public void onMarkerDragStart(Marker markerTemp) {
				if (markerDragListener != null) {
					markerDragListener.onMarkerDragStart(marker2Mark(markerTemp));
				}
			}

			@Override
			public void onMarkerDragEnd(Marker markerTemp) {
				if (markerDragListener != null) {
					markerDragListener.onMarkerDragEnd(marker2Mark(markerTemp));
				}
			}

			@Override
			public void onMarkerDrag(Marker markerTemp) {
				if (markerDragListener != null) {
					markerDragListener.onMarkerDrag(marker2Mark(markerTemp));
				}
			}
		});

		aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {

			@Override
			public void onInfoWindowClick(Marker markerTemp) {
				if (infoWindowClickListener != null) {
					infoWindowClickListener.onInfoWindowClick(marker2Mark(markerTemp));
				}
			}
		});

		aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {

			@Override
			public View getInfoWindow(Marker markerTemp) {
				View infoWindow = null;
				if (markerInfoWindowList != null && markerInfoWindowList.size() > 0) {
					// Because the lists are parallel, the marker's index in markerList is the same
					// index showInfoWindow used for the view. For example, the third marker added
					// has index 2 and gets markerInfoWindowList.get(2), and an index beyond the
					// list's size falls through to null.
					int i = -1;
					if (markerList != null) {
						i = markerList.indexOf(markerTemp);
					}
					// Markers without a registered view fall back to the default info window
					if (i >= 0 && i < markerInfoWindowList.size()) {
						infoWindow = markerInfoWindowList.get(i);
					}
				}
				return infoWindow;
			}

			@Override
			public View getInfoContents(Marker markerTemp) {
				// Returning null here as well leaves the SDK's standard contents in place when
				// getInfoWindow gives no view.
				return null;

			}
		});
	}

	/**
	 * Activate positioning
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		// The listener is replaced on every call, but the location proxy is created only once, so
		// calling activate twice before deactivate only swaps the listener.
		mLocationListener = listener;
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(mContext);
			// Request location updates every 5 seconds or every 10 meters
			mAMapLocationManager.requestLocationUpdates("lbs", 5000, 10, this);
		}
	}

	/**
	 * Disable location
	 */
	@Override
	public void deactivate() {
		// Updates are removed before the proxy is destroyed. Setting the field back to null lets
		// the next activate create a fresh proxy.
		mLocationListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destory();
		}
		mAMapLocationManager = null;
	}

	/**
	 * The plain Android location callbacks below are needed by the listener interface but do
	 * nothing here; fixes arrive through the AMapLocation overload.
	 */
	@Override
	public void onLocationChanged(Location androidlocation) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Fixes are ignored while no listener is active, so a callback that arrives after
		// deactivate changes nothing.
		if (mLocationListener != null && amapLocation != null) {
			location = amapLocation;
			mLocationListener.onLocationChanged(amapLocation);// Display system positioning icon
			// The camera's current bearing is read on every fix.
			float bearing = aMap.getCameraPosition().bearing;
			aMap.setMyLocationRotateAngle(bearing);// The rotation angle of the map is consistent with the compass
		}
	}

	@Override
	public void getAddress(LatLongPoint latLongPoint, OnMapRegeocodeSearchListener listener) {
		// A null point returns at once without calling the listener. The listener field is
		// overwritten on each call, so overlapping requests all report to the most recent
		// listener.
		if (latLongPoint != null) {
			this.mRegeocodelistener = listener;
			// The search object is created once, with this object as its listener, and then
			// reused.
			if (regeocoderSearch == null) {
				regeocoderSearch = new GeocodeSearch(mContext);
				regeocoderSearch.setOnGeocodeSearchListener(this);
			}
			LatLonPoint latLonPoint = new LatLonPoint(latLongPoint.getLatitude(), latLongPoint.getLongitude());
			RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// Set the query range
																								// 200 Meter, coordinate
																								// system
			regeocoderSearch.getFromLocationAsyn(query);// Asynchronous query information
		}
	}

	@Override
	public void getLatlon(String addressName, String city, OnMapGeocodeSearchListener listener) {
		// An empty address returns without calling the listener.
		if (!TextUtils.isEmpty(addressName)) {
			this.mGeocodelistener = listener;
			if (geocoderSearch == null) {
				geocoderSearch = new GeocodeSearch(mContext);
				geocoderSearch.setOnGeocodeSearchListener(this);
			}

			GeocodeQuery query;
			// A city from the caller always takes priority. With an empty city and no fix yet, the
			// query gets the caller's empty or null city as it is.
			if (TextUtils.isEmpty(city) && location != null) {
				query = new GeocodeQuery(addressName, location.getCityCode());// First query coordinates based on the
																				// city where the client is located
			} else {
				query = new GeocodeQuery(addressName, city);
			}
			geocoderSearch.getFromLocationNameAsyn(query);// Asynchronous query information
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// rCode 0 is success, and only the first candidate address is reported. A result with no
		// addresses reports null with status 0.
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				LatLonPoint latLonPoint = address.getLatLonPoint();
				mGeocodelistener.onGeocodeSearched(new LatLongPoint(latLonPoint.getLatitude(), latLonPoint
						.getLongitude()), 0);
			} else {
				mGeocodelistener.onGeocodeSearched(null, 0);// Query Results display (null)
			}

		} else if (mGeocodelistener != null) {
			// An SDK failure code of 22 is reported as 20002; every other failure is reported as
			// 20001.
			switch (rCode) {
			case 22:
				mGeocodelistener.onGeocodeSearched(null, 20002);
				break;
			default:
				mGeocodelistener.onGeocodeSearched(null, 20001);
				break;
			}
		}
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// On success the formatted address is reported. A missing address gives an empty string
		// with status 0, unlike geocoding, which gives null.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				mRegeocodelistener.onRegeocodeSearched(result.getRegeocodeAddress().getFormatAddress(), 0);
			} else {
				mRegeocodelistener.onRegeocodeSearched("", 0);// Query Results display (null)

			}
		} else if (mRegeocodelistener != null) {
			// Failures map the same way as in onGeocodeSearched: 22 becomes 20002 and any other
			// code becomes 20001.
			switch (rCode) {
			case 22:
				mRegeocodelistener.onRegeocodeSearched(null, 20002);
				break;
			default:
				mRegeocodelistener.onRegeocodeSearched(null, 20001);
				break;
			}
		}

	}

	@Override
	public void addMarker(Mark mark) {
		// A null mark is ignored. The mark goes into markList and its Marker into markerList
		// within this one call, which keeps the two lists parallel.
		if (mark != null) {

			if (markList == null) {
				markList = new ArrayList<Mark>();
			}
			markList.add(mark);

			MarkerOptions otMarkerOptions = new MarkerOptions();
			LatLongPoint latLongPoint = mark.getPoint();
			// A mark without a point gives options with no position set.
			if (latLongPoint != null) {
				LatLng latLngTemp = new LatLng(latLongPoint.getLatitude(), latLongPoint.getLongitude());
				otMarkerOptions.position(latLngTemp);// set coordinate
			}
			otMarkerOptions.title(mark.getTitle());// set title
			otMarkerOptions.snippet(mark.getSnippet());// set digest
			otMarkerOptions.anchor(mark.getAnchorU(), mark.getAnchorV());
			otMarkerOptions.perspective(mark.isPerspective());
			otMarkerOptions.visible(mark.isVisible());
			otMarkerOptions.draggable(mark.isDraggable());

			if (mark.getIconResourceId() != 0) {
				otMarkerOptions.icon(BitmapDescriptorFactory.fromResource(mark.getIconResourceId()));
			} else {
				// Without an icon resource, the default marker is tinted with a hue of 210
				// degrees.
				otMarkerOptions.icon(BitmapDescriptorFactory.defaultMarker(210.0F));// The default image
			}

			if (markerList == null) {
				markerList = new ArrayList<Marker>();
			}
			markerList.add(aMap.addMarker(otMarkerOptions));
		}

	}

	/**
	 * Finds the Marker's position in markerList and returns the Mark at the same index in
	 * markList. Returns null when either list is missing or the marker is unknown, for example a
	 * marker drawn by a route overlay.
	 */
	private Mark marker2Mark(Marker marker) {
		Mark mark = null;
		if (markerList != null && markList != null) {
			int i = markerList.indexOf(marker);
			if (i != -1) {
				mark = markList.get(i);
			}
		}
		return mark;
	}

	/**
	 * Reverse of marker2Mark. indexOf goes by Mark equality, so a mark added twice resolves to its
	 * first position.
	 */
	private Marker mark2Marker(Mark mark) {
		Marker marker = null;
		if (markerList != null && markList != null) {
			int i = markList.indexOf(mark);
			if (i != -1) {
				marker = markerList.get(i);
			}
		}
		return marker;
	}

	@Override
	public void setOnMapMarkerClickListener(OnMapMarkerClickListener onMapMarkerClickListener) {
		markerClickListener = onMapMarkerClickListener;
	}

	@Override
	public void setOnMapMarkerDragListener(OnMapMarkerDragListener onMapMarkerDragListener) {
		markerDragListener = onMapMarkerDragListener;
	}

	@Override
	public void setOnMapInfoWindowClickListener(OnMapInfoWindowClickListener onMapInfoWindowClickListener) {
		infoWindowClickListener = onMapInfoWindowClickListener;
	}

	@Override
	public void clearAll() {
		if (aMap != null) {
			aMap.clear();
			markList = null;
			markerList = null;
		}
	}

	@Override
	public void resetOverlay() {
		if (aMap != null) {
			aMap.clear();
			if (markList != null && markList.size() > 0) {
				ArrayList<Mark> markListTemp = (ArrayList<Mark>) markList.clone();
				markList = null;
				markerList = null;
				for (int i = 0; i < markListTemp.size(); i++) {
					addMarker(markListTemp.get(i));
				}
			}
		}
	}

	@Override
	public void remove(Mark mark) {
		Marker marker = mark2Marker(mark);
		if (marker != null) {
			marker.remove();
		}
	}

	@Override
	public void showInfoWindow(Mark mark, View infoWindow) {
		if (mark != null) {
			Marker marker = mark2Marker(mark);
			if (marker != null) {
				if (infoWindow != null) {
					if (markerInfoWindowList == null) {
						markerInfoWindowList = new ArrayList<View>();// Problems may exist
					}
					int index = markList.indexOf(mark);
					// Pads with nulls until the index exists. For example, with an empty list and
					// index 3, four nulls are added (positions 0 to 3) before position 3 is set.
					while (markerInfoWindowList.size() <= index) {
						markerInfoWindowList.add(null);
					}
					markerInfoWindowList.set(index, infoWindow);
				}
				marker.showInfoWindow();

			}
		}

	}

	@Override
	public void hideInfoWindow(Mark mark) {
		Marker marker = mark2Marker(mark);
		if (marker != null) {
			marker.hideInfoWindow();
		}

	}

	@Override
	public int getMarkerSize() {
		// Counts the markers added since the last clear, including any taken off the map by
		// remove, since remove leaves list entries in place.
		int count = 0;
		if (markerList != null) {
			count = markerList.size();
		}
		return count;
	}

	@Override
	public float getScalePerPixel() {
		float distance = 0;
		// Returns 0 until the map exists.
		if (aMap != null) {
			distance = aMap.getScalePerPixel();
		}
		return distance;
	}

	@Override
	public void setScaleControlsEnabled(boolean isShow) {
		// This and the other UI toggles below do nothing until mapOnCreat has cached mUiSettings.
		if (mUiSettings != null) {
			mUiSettings.setScaleControlsEnabled(isShow);
		}

	}

	@Override
	public void setMyLocationButtonEnabled(boolean isShow) {
		if (mUiSettings != null) {
			// The location source is set again on every call, so that enabling the location layer
			// leads the map to call activate on this object.
			aMap.setLocationSource(this);// Set the positioning source
			mUiSettings.setMyLocationButtonEnabled(isShow);// Set the default location button
			aMap.setMyLocationEnabled(isShow);// Can trigger positioning and display to the user the current location
		}
	}

	@Override
	public void setScrollGesturesEnabled(boolean isShow) {
		if (mUiSettings != null) {
			mUiSettings.setScrollGesturesEnabled(isShow);
		}

	}

	@Override
	public void setZoomGesturesEnabled(boolean isShow) {
		if (mUiSettings != null) {
			mUiSettings.setZoomGesturesEnabled(isShow);
		}

	}

	@Override
	public void setRotateGesturesEnabled(boolean isShow) {
		if (mUiSettings != null) {
			mUiSettings.setRotateGesturesEnabled(isShow);
		}

	}

	@Override
	public void setZoomControlsEnabled(boolean isShow) {
		if (mUiSettings != null) {
			mUiSettings.setZoomControlsEnabled(isShow);
		}

	}

	@Override
	public void setCompassEnabled(boolean isShow) {
		if (mUiSettings != null) {
			mUiSettings.setCompassEnabled(isShow);
		}

	}

	@Override
	public void setMapViewCenter(LatLongPoint latLongPoint) {
		if (latLongPoint != null) {
			// changeLatLng moves only the centre and keeps the current zoom; moveCamera jumps
			// there without animation.
			aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latLongPoint.getLatitude(), latLongPoint
					.getLongitude())));
		}

	}

	@Override
	public void setMapViewZoom(float zoomLevel) {
		// The zoom level is passed to the SDK unchanged.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));// Set the map level
	}

	@Override
	public void poiSearchAround(LatLongPoint latLongPoint, String key, int searchMiles, int perPageNum,
			boolean isShowInMap, PoiSearchResultListener resultListener) {
		// Searches around a point with no city filter; searchMiles is passed as the radius of the
		// bound.
		poiSearch(key, "", latLongPoint, searchMiles, perPageNum, isShowInMap, resultListener);
	}

	@Override
	public void poiSearchCity(String cityKeyWords, String key, int perPageNum, boolean isShowInMap,
			PoiSearchResultListener resultListener) {
		// Searches within a city with no point, so no bound is set and the radius of 0 is not
		// used.
		poiSearch(key, cityKeyWords, null, 0, perPageNum, isShowInMap, resultListener);
	}

	private void poiSearch(String key, String city, LatLongPoint latLongPoint, int searchMiles, int perPageNum,
			boolean isShowInMap, PoiSearchResultListener resultListener) {
		// Every search builds a new query and a new PoiSearch and resets the page to 0, so a later
		// search replaces an earlier one, and onPoiSearched accepts only results whose query
		// equals the stored one.
		if (!TextUtils.isEmpty(key)) {// Identify the keywords are empty
			this.poiSearchResultListener = resultListener;
			isShowPoiResultToMap = isShowInMap;
			query = new PoiSearch.Query(key, "", city);// The first parameter is the query keywords, the second the
														// category (empty queries all), the third the city limit
			query.setPageSize(perPageNum);// Set the number of Poi query pages
			query.setPageNum(0);// Set the query page number
			currentPageForPoiReasult = 0;
			query.setLimitDiscount(true);// whether to filter Poi discount information
			query.setLimitGroupbuy(true);// whether to filtrate Poi group purchase information
			poiSearch = new PoiSearch(mContext, query);
			poiSearch.setOnPoiSearchListener(this);
			if (latLongPoint != null) {
				poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latLongPoint.getLatitude(), latLongPoint
						.getLongitude()), searchMiles, true));// Search around the given point within the given
																// radius
			} else if (TextUtils.isEmpty(city) && poiSearchResultListener != null) {
				poiSearchResultListener.receiveResult(null, 20003);

			}
			poiSearch.searchPOIAsyn();// asynchronous search
		} else {
			// An empty keyword shows a toast from the string resource and never calls the
			// listener.
			Toast.makeText(mContext,
					mContext.getString(CR.getStringsId(mContext, "mjet_amap_input_keywords")),
					Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail result, int rCode) {
		// do nothing

	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {
				// Results whose query no longer equals the stored query, such as a reply to an
				// earlier search, are dropped without telling the listener.
				if (result.getQuery().equals(query)) {
					poiResult = result;
					MPoiResult mPoiResult = new MPoiResult();
					// currentNumPois gets the requested page size, while numPois gets the count
					// actually returned. For example, with a page size of 10 and 4 items on the
					// last page, these are 10 and 4.
					mPoiResult.setCurrentNumPois(query.getPageSize());

					poiItemList = poiResult.getPois();
					if (poiItemList != null && poiItemList.size() > 0) {
						if (isShowPoiResultToMap) {
							// Clearing the map also removes the caller's markers, while markList
							// still holds them for resetOverlay.
							aMap.clear();
							poiOverlay = new PoiOverlay(aMap, poiItemList);
							poiOverlay.removeFromMap();
							poiOverlay.addToMap();
							poiOverlay.zoomToSpan();
						}
						mPoiResult.setNumPois(poiItemList.size());
						ArrayList<PoiInfo> poiList = new ArrayList<PoiInfo>();
						for (PoiItem poiItem : poiItemList) {
							PoiInfo poiTemp = new PoiInfo();
							poiTemp.setAddress(poiItem.getSnippet());
							// The city comes from the query, so POIs from a search around a point
							// get an empty city.
							poiTemp.setCity(query.getCity());
							poiTemp.setCityCode(poiItem.getCityCode());
							poiTemp.setName(poiItem.getTitle());
							poiTemp.setPhoneNum(poiItem.getTel());
							poiTemp.setPoiId(poiItem.getPoiId());
							poiTemp.setPoint(new LatLongPoint(poiItem.getLatLonPoint().getLatitude(), poiItem
									.getLatLonPoint().getLongitude()));
							poiTemp.setPostCode(poiItem.getPostcode());
							poiList.add(poiTemp);
						}
						mPoiResult.setPoiList(poiList);
					} else {

						// An empty page shows a toast, but the listener still receives the result
						// with status 0 and no POI list.
						Toast.makeText(mContext,
								mContext.getString(CR.getStringsId(mContext, "mjet_amap_poi_result_null")),
								Toast.LENGTH_SHORT).show();
					}

					mPoiResult.setPageCount(poiResult.getPageCount());
					mPoiResult.setPageIndex(currentPageForPoiReasult);
					mPoiResult.setQuery(poiResult.getQuery());
					List<SuggestionCity> cities = result.getSearchSuggestionCitys();
					if (cities != null && cities.size() > 0) {
						ArrayList<com.huawei.mjet.geo.map.entity.SuggestionCity> suggestionCity = new ArrayList<com.huawei.mjet.geo.map.entity.SuggestionCity>();
						for (SuggestionCity city : cities) {
							com.huawei.mjet.geo.map.entity.SuggestionCity suggestionCityTemp = new com.huawei.mjet.geo.map.entity.SuggestionCity();
							suggestionCityTemp.setAdCode(city.getAdCode());
							suggestionCityTemp.setCity(city.getCityName());
							suggestionCityTemp.setCityCode(city.getCityCode());
							suggestionCityTemp.setSuggestionNum(city.getSuggestionNum());
							suggestionCity.add(suggestionCityTemp);
						}
						mPoiResult.setSuggestionCities(suggestionCity);
					}
					if (poiSearchResultListener != null) {
						poiSearchResultListener.receiveResult(mPoiResult, 0);
					}
				}
			} else {
				Toast.makeText(mContext,
						mContext.getString(CR.getStringsId(mContext, "mjet_amap_poi_result_null")),
						Toast.LENGTH_LONG).show();
			}
		} else {
			if (poiSearchResultListener != null) {
				// Failure 23 is reported as 20004 and any other failure as 20001; the error toast
				// is shown whether or not a listener is set.
				switch (rCode) {
				case 23:
					poiSearchResultListener.receiveResult(null, 20004);
					break;
				default:
					poiSearchResultListener.receiveResult(null, 20001);
				}
			}
			Toast.makeText(mContext,
					mContext.getString(CR.getStringsId(mContext, "mjet_amap_poi_result_error")),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public int getNextPoiReasult(PoiSearchResultListener resultListener) {
		// Does nothing until a result has been accepted. Moves to the next page only if one
		// exists; for example, with a page count of 3, page 1 advances to 2, and at page 2 a
		// last-page toast is shown. Returns the page index at once, while the page itself arrives
		// later through onPoiSearched.
		if (query != null && poiSearch != null && poiResult != null) {
			if (poiResult.getPageCount() - 1 > currentPageForPoiReasult) {
				currentPageForPoiReasult++;
				query.setPageNum(currentPageForPoiReasult);// Set the query page number
				poiSearch.searchPOIAsyn();
			} else {
				Toast.makeText(mContext,
						mContext.getString(CR.getStringsId(mContext, "mjet_amap_poi_result_lastpage")),
						Toast.LENGTH_LONG).show();
			}
		}
		return currentPageForPoiReasult;
	}

	/**
	 * Shared by the three route searches. A missing start reports 20006 and a missing end reports
	 * 20007 to every route listener currently set, including listeners left from earlier searches
	 * of another type; if both are missing, both codes are sent. A query goes out only when both
	 * points are present.
	 */
	private void searchRouteResult(String city, LatLonPoint startPoint, LatLonPoint endPoint) {
		if (startPoint == null) {
			if (busResultListener != null) {
				busResultListener.busRouteResult(null, 20006);
			}
			if (driveResultListener != null) {
				driveResultListener.driveRouteResult(null, 20006);
			}
			if (walkResultListener != null) {
				walkResultListener.walkRouteResult(null, 20006);
			}
		}
		if (endPoint == null) {
			if (busResultListener != null) {
				busResultListener.busRouteResult(null, 20007);
			}
			if (driveResultListener != null) {
				driveResultListener.driveRouteResult(null, 20007);
			}
			if (walkResultListener != null) {
				walkResultListener.walkRouteResult(null, 20007);
			}
		}
		if (startPoint != null && endPoint != null) {

			if (routeSearch == null) {
				routeSearch = new RouteSearch(mContext);
				routeSearch.setRouteSearchListener(this);
			}
			RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);

			switch (routeType) {
			case 1:
				// departure and destination, calculation mode, city of the bus query, night bus policy
				RouteSearch.BusRouteQuery busRouteQuery = new RouteSearch.BusRouteQuery(fromAndTo, 0, city, 0);
				routeSearch.calculateBusRouteAsyn(busRouteQuery);// (asynchronous) route plan query of public transport
				break;
			case 2:
				// The mode comes from getDriveMode; the three trailing arguments are left null,
				// null and empty.
				RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo,
						driveRouteSearchMode, null, null, "");
				routeSearch.calculateDriveRouteAsyn(driveRouteQuery);// (asynchronous) route plan query of driving
				break;
			case 3:
				RouteSearch.WalkRouteQuery walkRouteQuery = new RouteSearch.WalkRouteQuery(fromAndTo, 0);
				routeSearch.calculateWalkRouteAsyn(walkRouteQuery);// Walking route planning query (asynchronous)
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void busRouteSearch(String city, LatLongPoint startPoint, LatLongPoint endPoint, boolean isShowInMap,
			BusResultListener resultListener) {
		// The state is set before searching so the asynchronous callback sees this request's
		// listener and flag. The page restarts at the first plan.
		routeType = 1;
		this.busResultListener = resultListener;
		isShowBusRouteSearchToMap = isShowInMap;
		currentPageForBusRoute = 0;
		searchRouteResult(city,
				startPoint == null ? null : new LatLonPoint(startPoint.getLatitude(), startPoint.getLongitude()),
				endPoint == null ? null : new LatLonPoint(endPoint.getLatitude(), endPoint.getLongitude()));

	}

	@Override
	public int getNextBusRouteResult(boolean isShowInMap, BusResultListener resultListener) {
		// Pages over the plans already fetched, without a new query. Returns -1 before any result
		// exists. At the last plan the index is returned unchanged and nothing is redrawn or
		// reported; for example, with 3 paths and a cursor of 2, 3 - 1 is not greater than 2.
		if (busRouteResult != null && routeSearch != null) {
			if (busRouteResult.getPaths().size() - 1 > currentPageForBusRoute) {
				currentPageForBusRoute++;
				if (isShowInMap) {
					addBusRouteOverlayToMap();
				}
				if (resultListener != null) {
					resultListener.busRouteResult(getBusRouteResult(), 0);
				}
			}
			return currentPageForBusRoute;
		}
		return -1;
	}

	@Override
	public void driveRouteSearch(LatLongPoint startPoint, LatLongPoint endPoint, int mode,
			boolean isShowInMap, DrivingResultListener resultListener) {
		routeType = 2;
		// The caller's mode is mapped to the SDK's value before it is stored.
		driveRouteSearchMode = getDriveMode(mode);
		driveResultListener = resultListener;
		isShowDriveRouteSearchToMap = isShowInMap;
		currentPageForDriveRoute = 0;
		searchRouteResult(null,
				startPoint == null ? null : new LatLonPoint(startPoint.getLatitude(), startPoint.getLongitude()),
				endPoint == null ? null : new LatLonPoint(endPoint.getLatitude(), endPoint.getLongitude()));

	}

	@Override
	public int getNextDriveRouteSearch(boolean isShowInMap, DrivingResultListener resultListener) {
		// Same paging rule as getNextBusRouteResult, applied to the driving plans.
		if (driveRouteResult != null && routeSearch != null) {
			if (driveRouteResult.getPaths().size() - 1 > currentPageForDriveRoute) {
				currentPageForDriveRoute++;
				if (isShowInMap) {
					addDriveRouteOverlayToMap();
				}
				if (resultListener != null) {
					resultListener.driveRouteResult(getDriveRouteResult(), 0);
				}
			}
			return currentPageForDriveRoute;
		}
		return -1;
	}

	@Override
	public void walkRouteSearch(LatLongPoint startPoint, LatLongPoint endPoint, boolean isShowInMap,
			WalkResultListener resultListener) {
		routeType = 3;
		this.walkResultListener = resultListener;
		isShowWalkRouteSearchToMap = isShowInMap;
		currentPageForWalkRoute = 0;
		searchRouteResult(null,
				startPoint == null ? null : new LatLonPoint(startPoint.getLatitude(), startPoint.getLongitude()),
				endPoint == null ? null : new LatLonPoint(endPoint.getLatitude(), endPoint.getLongitude()));
	}

	@Override
	public int getNextWalkRouteResult(boolean isShowInMap, WalkResultListener resultListener) {
		// Same paging rule as getNextBusRouteResult, applied to the walking plans.
		if (walkRouteResult != null && routeSearch != null) {
			if (walkRouteResult.getPaths().size() - 1 > currentPageForWalkRoute) {
				currentPageForWalkRoute++;
				if (isShowInMap) {
					addWalkRouteOverlayToMap();
				}
				if (resultListener != null) {
					resultListener.walkRouteResult(getWalkRouteResult(), 0);
				}
			}
			return currentPageForWalkRoute;
		}
		return -1;
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {
		// A successful result with no paths only shows a toast, and the stored result from an
		// earlier search stays as it was. Failure 23 is reported as 20008 and any other failure as
		// 20001.
		if (rCode == 0) {
			if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
				busRouteResult = result;
				if (isShowBusRouteSearchToMap) {
					addBusRouteOverlayToMap();
				}
				if (busResultListener != null) {
					busResultListener.busRouteResult(getBusRouteResult(), 0);
				}
			} else {
				Toast.makeText(mContext,
						mContext.getString(CR.getStringsId(mContext, "mjet_amap_route_bus_result_null")),
						Toast.LENGTH_LONG).show();
			}
		} else {
			if (busResultListener != null) {
				switch (rCode) {
				case 23:
					busResultListener.busRouteResult(null, 20008);
					break;
				default:
					busResultListener.busRouteResult(null, 20001);
				}
			}
			Toast.makeText(mContext,
					mContext.getString(CR.getStringsId(mContext, "mjet_amap_route_bus_error")),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		// Handled the same way as onBusRouteSearched, with the driving listener, flag and
		// messages.
		if (rCode == 0) {
			if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
				driveRouteResult = result;
				if (isShowDriveRouteSearchToMap) {
					addDriveRouteOverlayToMap();
				}
				if (driveResultListener != null) {
					driveResultListener.driveRouteResult(getDriveRouteResult(), 0);
				}
			} else {
				Toast.makeText(mContext,
						mContext.getString(CR.getStringsId(mContext, "mjet_amap_route_drive_result_null")),
						Toast.LENGTH_LONG).show();
			}
		} else {
			if (driveResultListener != null) {
				switch (rCode) {
				case 23:
					driveResultListener.driveRouteResult(null, 20008);
					break;
				default:
					driveResultListener.driveRouteResult(null, 20001);
				}
			}
			Toast.makeText(mContext,
					mContext.getString(CR.getStringsId(mContext, "mjet_amap_route_drive_error")),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
		// Handled the same way as onBusRouteSearched, with the walking listener, flag and
		// messages.
		if (rCode == 0) {
			if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
				walkRouteResult = result;
				if (isShowWalkRouteSearchToMap) {
					addWalkRouteOverlayToMap();
				}
				if (walkResultListener != null) {
					walkResultListener.walkRouteResult(getWalkRouteResult(), 0);
				}
			} else {
				Toast.makeText(mContext,
						mContext.getString(CR.getStringsId(mContext, "mjet_amap_route_walk_result_null")),
						Toast.LENGTH_LONG).show();
			}
		} else {
			if (walkResultListener != null) {
				switch (rCode) {
				case 23:
					walkResultListener.walkRouteResult(null, 20008);
					break;
				default:
					walkResultListener.walkRouteResult(null, 20001);
				}
			}
			Toast.makeText(mContext,
					mContext.getString(CR.getStringsId(mContext, "mjet_amap_route_walk_error")),
					Toast.LENGTH_LONG).show();
		}
	}

	private void addBusRouteOverlayToMap() {
		// Draws the plan at the current cursor. aMap.clear removes every overlay, including the
		// caller's markers.
		BusPath busPath = busRouteResult.getPaths().get(currentPageForBusRoute);
		aMap.clear();// Clear the map of other overlay
		// The previous bus overlay is also removed through its own reference before the new one
		// replaces it.
		if (routeOverlay != null) {
			routeOverlay.removeFromMap();
		}
		routeOverlay = new BusRouteOverlay(mContext, aMap, busPath,
				busRouteResult.getStartPos(), busRouteResult.getTargetPos());
		routeOverlay.addToMap();// Add the bus route to the map
		routeOverlay.zoomToSpan();// The view magnify route map into the visual range of the map
	}

	private void addDriveRouteOverlayToMap() {
		DrivePath drivePath = driveRouteResult.getPaths().get(currentPageForDriveRoute);
		aMap.clear();// Clear the map of other overlay
		// A new overlay is built on each call, so removeFromMap here acts on the fresh overlay
		// before it is added.
		DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(mContext, aMap,
				drivePath, driveRouteResult.getStartPos(), driveRouteResult.getTargetPos());
		drivingRouteOverlay.removeFromMap();
		drivingRouteOverlay.addToMap();// Add the driving route to the map
		drivingRouteOverlay.zoomToSpan();// The view magnify route map into the visual range of the map
	}

	private void addWalkRouteOverlayToMap() {
		WalkPath walkPath = walkRouteResult.getPaths().get(currentPageForWalkRoute);
		aMap.clear();// Clear the map of other overlay
		WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(mContext, aMap, walkPath,
				walkRouteResult.getStartPos(), walkRouteResult.getTargetPos());
		walkRouteOverlay.removeFromMap();
		walkRouteOverlay.addToMap();// Add the walking route to the map
		walkRouteOverlay.zoomToSpan();
	}

	/**
	 * Converts the bus plan at the cursor into the framework's result. Steps whose getBusLine
	 * returns null are skipped but still use up an index, so the route indexes can have gaps; for
	 * example, steps with lines at positions 1 and 3 only give routes with indexes 1 and 3.
	 */
	private URouteResult getBusRouteResult() {
		URouteResult busResult = new URouteResult();
		LatLonPoint startPoint = busRouteResult.getStartPos();
		LatLonPoint targetPoint = busRouteResult.getTargetPos();
		BusPath busPath = busRouteResult.getPaths().get(currentPageForBusRoute);
		busResult.setStartPoint(new LatLongPoint(startPoint.getLatitude(), startPoint.getLongitude()));
		busResult.setEndPoint(new LatLongPoint(targetPoint.getLatitude(), targetPoint.getLongitude()));

		ArrayList<Route> routes = null;
		List<BusStep> stepList = busPath.getSteps();
		// routes stays null when the path has no steps.
		if (stepList != null && stepList.size() > 0) {
			routes = new ArrayList<Route>();
			for (int i = 0; i < stepList.size(); i++) {
				BusStep stepTemp = stepList.get(i);
				Route routeTemp;
				ArrayList<LatLongPoint> linePoints = null;
				RouteBusLineItem lineItem = stepTemp.getBusLine();
				if (lineItem != null) {
					List<LatLonPoint> mapSearchLineList = lineItem.getPolyline();
					if (mapSearchLineList != null && mapSearchLineList.size() > 0) {
						linePoints = new ArrayList<LatLongPoint>();
						for (int j = 0; j < mapSearchLineList.size(); j++) {
							LatLonPoint pointTemp = mapSearchLineList.get(j);
							linePoints.add(new LatLongPoint(pointTemp.getLatitude(), pointTemp.getLongitude()));
						}
					}
					routeTemp = new BusRoute();
					routeTemp.setLinePoints(linePoints);
					routeTemp.setRoteIndex(i);
					routeTemp.setSteps(null);
					// Each route's distance and time come from its bus line, while the plan totals
					// below come from the whole path.
					routeTemp.setDistance(stepTemp.getBusLine().getDistance());
					routeTemp.setTime(stepTemp.getBusLine().getDuration());
					((BusRoute) routeTemp).setBusCompany(stepTemp.getBusLine().getBusCompany());
					((BusRoute) routeTemp).setBusLineId(stepTemp.getBusLine().getBusLineId());
					((BusRoute) routeTemp).setBusLineName(stepTemp.getBusLine().getBusLineName());
					((BusRoute) routeTemp).setBusLineType(stepTemp.getBusLine().getBusLineType());

					List<BusStation> busStationList = null;
					List<BusStationItem> busStationItem = stepTemp.getBusLine().getBusStations();
					if (busStationItem != null && busStationItem.size() > 0) {
						busStationList = new ArrayList<BusStation>();
						for (int k = 0; k < busStationItem.size(); k++) {
							BusStationItem busItem = busStationItem.get(k);
							BusStation busStation = new BusStation();
							busStation.setGetAdCode(busItem.getAdCode());
							busStation.setGetBusStationId(busItem.getBusStationId());
							busStation.setGetBusStationName(busItem.getBusStationName());
							busStation.setGetCityCode(busItem.getCityCode());
							LatLonPoint pointTemp = busItem.getLatLonPoint();
							if (pointTemp != null) {
								busStation.setGetLatLonPoint(new LatLongPoint(pointTemp.getLatitude(), pointTemp
										.getLongitude()));
							}
							busStationList.add(busStation);
						}
					}
					((BusRoute) routeTemp).setBusStations(busStationList);
					((BusRoute) routeTemp).setCityCode(stepTemp.getBusLine().getCityCode());
					List<LatLongPoint> coordinatesList = null;
					List<LatLonPoint> coordinates = stepTemp.getBusLine().getDirectionsCoordinates();
					// Null coordinates are skipped here; the polyline loop above adds every point.
					if (coordinates != null && coordinates.size() > 0) {
						coordinatesList = new ArrayList<LatLongPoint>();
						for (int m = 0; m < coordinates.size(); m++) {
							LatLonPoint pointTemp = coordinates.get(m);
							if (pointTemp != null) {
								coordinatesList
										.add(new LatLongPoint(pointTemp.getLatitude(), pointTemp.getLongitude()));
							}
						}
					}
					((BusRoute) routeTemp).setDirectionsCoordinates(coordinatesList);

					((BusRoute) routeTemp).setFirstBusTime(stepTemp.getBusLine().getFirstBusTime());
					((BusRoute) routeTemp).setLastBusTime(stepTemp.getBusLine().getLastBusTime());
					((BusRoute) routeTemp).setTerminalStation(stepTemp.getBusLine().getTerminalStation());
					((BusRoute) routeTemp).setTotalPrice(stepTemp.getBusLine().getTotalPrice());
					// Bus routes carry an empty road name.
					routeTemp.setRoad("");
					routes.add(routeTemp);
				}
			}
		}
		UPlan plan = new UPlan();
		plan.setRoutes(routes);
		plan.setDistance(busPath.getDistance());
		plan.setTime(busPath.getDuration());
		busResult.setPlan(plan);
		// The plan count is the number of alternatives and the index is the cursor, so a caller
		// can tell whether getNextBusRouteResult has more to show.
		busResult.setPlanCount(busRouteResult.getPaths().size());
		busResult.setPlanIndex(currentPageForBusRoute);
		return busResult;
	}

	/**
	 * Converts the driving plan at the cursor. It also copies the passed-by points that the
	 * result's drive query carries, and leaves them null when there are none.
	 */
	private UDriveRouteResult getDriveRouteResult() {
		UDriveRouteResult driveResult = new UDriveRouteResult();
		LatLonPoint startPoint = driveRouteResult.getStartPos();
		LatLonPoint targetPoint = driveRouteResult.getTargetPos();
		DrivePath drivePath = driveRouteResult.getPaths().get(currentPageForDriveRoute);
		driveResult.setStartPoint(new LatLongPoint(startPoint.getLatitude(), startPoint.getLongitude()));
		driveResult.setEndPoint(new LatLongPoint(targetPoint.getLatitude(), targetPoint.getLongitude()));

		ArrayList<LatLongPoint> passedPoints = null;
		List<LatLonPoint> passedList = driveRouteResult.getDriveQuery().getPassedByPoints();
		if (passedList != null && passedList.size() > 0) {
			passedPoints = new ArrayList<LatLongPoint>();
			for (int i = 0; i < passedList.size(); i++) {
				LatLonPoint pointTemp = passedList.get(i);
				passedPoints.add(new LatLongPoint(pointTemp.getLatitude(), pointTemp.getLongitude()));
			}
		}
		driveResult.setPassedPoints(passedPoints);
		ArrayList<Route> routes = null;
		List<DriveStep> stepList = drivePath.getSteps();
		if (stepList != null && stepList.size() > 0) {
			routes = new ArrayList<Route>();
			for (int i = 0; i < stepList.size(); i++) {
				DriveStep stepTemp = stepList.get(i);
				Route routeTemp;
				ArrayList<LatLongPoint> linePoints = null;
				List<LatLonPoint> mapSearchLineList = stepTemp.getPolyline();
				if (mapSearchLineList != null && mapSearchLineList.size() > 0) {
					linePoints = new ArrayList<LatLongPoint>();
					for (int j = 0; j < mapSearchLineList.size(); j++) {
						LatLonPoint pointTemp = mapSearchLineList.get(j);
						linePoints.add(new LatLongPoint(pointTemp.getLatitude(), pointTemp.getLongitude()));
					}
				}
				// Driving steps become plain Route objects, each with its own road name, distance
				// and duration.
				routeTemp = new Route();
				routeTemp.setLinePoints(linePoints);
				routeTemp.setRoteIndex(i);
				routeTemp.setSteps(null);
				routeTemp.setDistance(stepTemp.getDistance());
				routeTemp.setTime(stepTemp.getDuration());
				routeTemp.setRoad(stepTemp.getRoad());
				routes.add(routeTemp);
			}
		}
		UPlan plan = new UPlan();
		plan.setRoutes(routes);
		plan.setDistance(drivePath.getDistance());
		plan.setTime(drivePath.getDuration());
		driveResult.setPlan(plan);
		driveResult.setPlanCount(driveRouteResult.getPaths().size());
		driveResult.setPlanIndex(currentPageForDriveRoute);
		return driveResult;
	}

	/**
	 * Converts the walking plan at the cursor the same way as the driving one, without passed-by
	 * points.
	 */
	private URouteResult getWalkRouteResult() {
		URouteResult WalkResult = new URouteResult();
		LatLonPoint startPoint = walkRouteResult.getStartPos();
		LatLonPoint targetPoint = walkRouteResult.getTargetPos();
		WalkPath walkPath = walkRouteResult.getPaths().get(currentPageForWalkRoute);
		WalkResult.setStartPoint(new LatLongPoint(startPoint.getLatitude(), startPoint.getLongitude()));
		WalkResult.setEndPoint(new LatLongPoint(targetPoint.getLatitude(), targetPoint.getLongitude()));
		ArrayList<Route> routes = null;
		List<WalkStep> stepList = walkPath.getSteps();
		if (stepList != null && stepList.size() > 0) {
			routes = new ArrayList<Route>();
			for (int i = 0; i < stepList.size(); i++) {
				WalkStep stepTemp = stepList.get(i);
				Route routeTemp;

				ArrayList<LatLongPoint> linePoints = null;
				List<LatLonPoint> mapSearchLineList = stepTemp.getPolyline();
				if (mapSearchLineList != null && mapSearchLineList.size() > 0) {
					linePoints = new ArrayList<LatLongPoint>();
					for (int j = 0; j < mapSearchLineList.size(); j++) {
						LatLonPoint pointTemp = mapSearchLineList.get(j);
						linePoints.add(new LatLongPoint(pointTemp.getLatitude(), pointTemp.getLongitude()));
					}
				}
				routeTemp = new Route();
				routeTemp.setLinePoints(linePoints);
				routeTemp.setRoteIndex(i);
				routeTemp.setSteps(null);
				routeTemp.setDistance(stepTemp.getDistance());
				routeTemp.setTime(stepTemp.getDuration());
				routeTemp.setRoad(stepTemp.getRoad());
				routes.add(routeTemp);
			}
		}
		UPlan plan = new UPlan();
		plan.setRoutes(routes);
		plan.setDistance(walkPath.getDistance());
		plan.setTime(walkPath.getDuration());
		WalkResult.setPlan(plan);
		WalkResult.setPlanCount(walkRouteResult.getPaths().size());
		WalkResult.setPlanIndex(currentPageForWalkRoute);
		return WalkResult;
	}

	@Override
	public void stopLocation() {
		// Behaves exactly like deactivate: updates stop and the map's location listener is
		// dropped.
		deactivate();

	}

	@Override
	public void removeLocationDrawable() {
		// do nothing

	}

	/**
	 * Maps the caller's mode to the value handed to the SDK's drive query: 1 gives 4, 2 gives 2, 3
	 * gives 1, 4 gives 5, and any other value gives 0.
	 */
	private int getDriveMode(int mode) {
		int drivetype;
		switch (mode) {
		case 1:
			drivetype = 4;
			break;
		case 2:
			drivetype = 2;
			break;
		case 3:
			drivetype = 1;
			break;
		case 4:
			drivetype = 5;
			break;
		default:
			drivetype = 0;
			break;
		}
		return drivetype;

	}

	@Override
	public void mapOnResume() {
		// This and the other lifecycle methods below forward to the MapView and do nothing before
		// mapOnCreat; each is meant to be called from the hosting activity's matching callback.
		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	public void mapOnPause() {
		if (mapView != null) {
			mapView.onPause();
		}

	}

	@Override
	public void mapOnSaveInstanceState(Bundle outState) {
		if (mapView != null) {
			mapView.onSaveInstanceState(outState);
		}

	}

	@Override
	public void mapOnDestroy() {
		if (mapView != null) {
			mapView.onDestroy();
		}
	}

	@Override
	public void destroyManager() {
	}

	@Override
	public void getLatLongPointByLongClick(final LongClickCallback callback, boolean isShowMark) {
		// Replaces any earlier long-click listener. Each long press passes its coordinates to the
		// callback without adding a marker.
		aMap.setOnMapLongClickListener(new AMap.OnMapLongClickListener() {

			@Override
			public void onMapLongClick(LatLng latLng) {
				if (callback != null && latLng != null) {
					LatLongPoint latLongPoint = new LatLongPoint(latLng.latitude, latLng.longitude);
					callback.onCallback(latLongPoint);
				}

			}
		});
	}

	@Override
	public void onSuggestionSearch(final String key, final String city, final SuggestionSearchResultListener resultListener) {
		// Nothing happens without a listener. Each call builds a new Inputtips whose callback
		// reports to this call's listener.
		if (resultListener != null) {
			Inputtips inputTips = new Inputtips(mContext, new Inputtips.InputtipsListener() {

				@Override
				public void onGetInputtips(List<Tip> tipList, int rCode) {
					if (rCode == 0) {// Analytic results, parameter description see Error Codes
						// On success the listener always gets a list, which is empty rather than
						// null when there are no tips; each entry carries the city argument rather
						// than the tip's own city.
						ArrayList<SuggestionInfo> suggestionTips = new ArrayList<SuggestionInfo>();
						if (tipList != null && tipList.size() > 0) {
							int tipSize = tipList.size();
							for (int i = 0; i < tipSize; i++) {
								SuggestionInfo suggInfo = new SuggestionInfo();
								suggInfo.setCity(city);
								suggInfo.setDistrict(tipList.get(i).getDistrict());
								suggInfo.setKey(tipList.get(i).getName());
								suggestionTips.add(suggInfo);
							}
						}
						resultListener.suggestionResult(suggestionTips, 0);

					} else {
						if (resultListener != null) {
							// Failure 22 is reported as 20002, 23 as 20004 and any other code as
							// 20001.
							switch (rCode) {
							case 22:
								resultListener.suggestionResult(null, 20002);
								break;
							case 23:
								resultListener.suggestionResult(null, 20004);
								break;
							default:
								resultListener.suggestionResult(null, 20001);
								break;
							}
						}
					}
				}
			});
			// If the request cannot be issued, the AMapException is logged and the listener gets
			// 20004 at once.
			try {
				inputTips.requestInputtips(key, city);// keywords, city coding, city name
			} catch (AMapException e) {
				LogTools.e(e);
				resultListener.suggestionResult(null, 20004);
			}

		}
	}

}
