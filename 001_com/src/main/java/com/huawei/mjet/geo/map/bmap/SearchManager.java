/*
 * Wraps the Baidu map SDK's MKSearch so callers can run geocoding, reverse geocoding, POI,
 * suggestion and walking, driving and transit route searches through the library's own listener
 * interfaces and entity types. Each public search method stores the caller's listener, lazily
 * creates one shared MKSearch bound to one MSearchListener, marks the search kind in that
 * listener's searchTag and starts the request. The SDK answers asynchronously through
 * MSearchListener, which converts the SDK result into URouteResult, UDriveRouteResult, MPoiResult
 * or plain values and passes it on. The last route results and the POI page count stay in fields,
 * so the getNext methods can move through further plans or pages without a new search. When asked,
 * results are also drawn on the MapView, replacing whatever overlays it held, and taps on those
 * overlays reach the marker click listener as Mark objects.
 */
package com.huawei.mjet.geo.map.bmap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKCityListInfo;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKLine;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKRoutePlan;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKStep;
import com.baidu.mapapi.search.MKSuggestionInfo;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.mapapi.search.MKWpNode;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.huawei.mjet.geo.common.MapapiConstant;
import com.huawei.mjet.geo.map.callback.geocoder.OnMapGeocodeSearchListener;
import com.huawei.mjet.geo.map.callback.geocoder.OnMapRegeocodeSearchListener;
import com.huawei.mjet.geo.map.callback.overlay.OnMapInfoWindowClickListener;
import com.huawei.mjet.geo.map.callback.overlay.OnMapMarkerClickListener;
import com.huawei.mjet.geo.map.callback.poi.PoiSearchResultListener;
import com.huawei.mjet.geo.map.callback.route.BusResultListener;
import com.huawei.mjet.geo.map.callback.route.DrivingResultListener;
import com.huawei.mjet.geo.map.callback.route.WalkResultListener;
import com.huawei.mjet.geo.map.callback.suggest.SuggestionSearchResultListener;
import com.huawei.mjet.geo.map.entity.LatLongPoint;
import com.huawei.mjet.geo.map.entity.MPoiResult;
import com.huawei.mjet.geo.map.entity.Mark;
import com.huawei.mjet.geo.map.entity.PoiInfo;
import com.huawei.mjet.geo.map.entity.Route;
import com.huawei.mjet.geo.map.entity.Step;
import com.huawei.mjet.geo.map.entity.SuggestionCity;
import com.huawei.mjet.geo.map.entity.SuggestionInfo;
import com.huawei.mjet.geo.map.entity.UDriveRouteResult;
import com.huawei.mjet.geo.map.entity.UPlan;
import com.huawei.mjet.geo.map.entity.URouteResult;
import com.huawei.mjet.geo.map.interfaces.IGeoCoder;
import com.huawei.mjet.geo.map.interfaces.IPoiSearch;
import com.huawei.mjet.geo.map.interfaces.IRoute;
import com.huawei.mjet.geo.map.interfaces.ISuggestionSearch;

import java.util.ArrayList;
import java.util.List;

class SearchManager implements  IPoiSearch,IRoute,IGeoCoder,ISuggestionSearch{
	/**
	 * Only read by initSearch, when it first creates mSearch.
	 */
	private BMapManager manager;
	/**
	 * Read each time an overlay is built or the map is redrawn, so setMapView and setActivity
	 * affect only results shown after the call.
	 */
	private MapView mapView;
	private Activity activity;

	/**
	 * Callers' listeners are kept in fields because the SDK answers later through MSearchListener;
	 * each new search of a kind replaces the previous listener of that kind, so only the most
	 * recent caller of that kind hears the reply.
	 */
	private OnMapRegeocodeSearchListener mapRegeocodeSearchListener;
	private OnMapGeocodeSearchListener mapGeocodeSearchListener;
	private OnMapMarkerClickListener onMapMarkerClickListener;
	private OnMapInfoWindowClickListener infoWindowClickListener;
	private PoiSearchResultListener poiResultListener;
	private WalkResultListener walkResultListener;
	private DrivingResultListener drivingResultListener;
	private BusResultListener busResultListener;
	private SuggestionSearchResultListener sResultListener;
	
	/**
	 * Mark built when a route or transit overlay item is tapped; it waits here until the reverse
	 * geocode started by the tap returns, when the handler attaches the address and reports it. A
	 * second tap before that reply replaces it.
	 */
	private Mark routeMark;
	/**
	 * Single SDK listener shared by every search; its searchTag and isShowResult describe the most
	 * recent request.
	 */
	private MSearchListener searchListener;
	private MKSearch mSearch = null;
	/**
	 * POI paging state: poiPageIndex counts page requests since the last search and only grows,
	 * while poiPageCount is replaced by each POI reply's page count; the page asked for is their
	 * remainder.
	 */
	private int poiPageIndex=0;
	private int poiPageCount = 1;
	/**
	 * Counters for the getNext route methods, reset to 0 by each new search of their kind; like
	 * poiPageIndex they only grow and are reduced modulo the plan count when used.
	 */
	private int walkPlanIndex = 0;
	private int drivePlanIndex = 0;
	private int busPlanIndex = 0;
	
	
	/**
	 * Last successful route result of each kind, kept so further plans can be read without
	 * searching again; each new search of a kind nulls its field first, so its getNext method
	 * returns -1 until the new reply is stored.
	 */
	private MKWalkingRouteResult mkWResult;
	private MKDrivingRouteResult drResult;
	private MKTransitRouteResult mkTranResult;
	
	/**
	 * Last transit overlay drawn; replaced whenever a transit plan is shown.
	 */
	private TransitOverlay transitOverlay;
	
	/**
	 * Overlay holding the last POI reply that was shown on the map; rebuilt for each shown reply.
	 */
	private MPPoiOverlay poiOverlay = null;
	
	/** 以下用来作为搜索类的标识*/
	public static final int POISEACHTAG = 0X01;
	/**
	 * Values stored in MSearchListener.searchTag; the route callbacks and the forward geocoding
	 * branch compare replies against them.
	 */
	public static final int WALKROUTSEARCHTAG = 0X02;
	public static final int DRIVEROUTESEARCHE = 0X03;
	public static final int BUSROUTESEARCHE = 0X04;
	public static final int GEOSEARCHTAG = 0X05;
	public static final int REGEOSERCHTAG = 0X06;
	public static final int SUGGESTIONSEACHTAG = 0X07;
	
	/**
	 * No SDK object is created here; MKSearch is built on the first search. The handler field is
	 * initialised with this object, so the constructing thread must have a Looper.
	 */
	public SearchManager(BMapManager manager, MapView mapView, Activity activity) {
		this.manager = manager;
		this.mapView = mapView;
		this.activity = activity;
	}
	
	@Override
	public void getLatlon(String locationAddr, String city,
			OnMapGeocodeSearchListener listener) {
		// A missing listener or a blank address, including one of only spaces, makes the call a
		// no-op with no callback.
		if (listener == null || isEmpty(locationAddr)){
			return ;
		}
		this.mapGeocodeSearchListener = listener;
		initSearch();
		// One listener serves every request kind, so this tag records which search was issued
		// last. The route callbacks and forward address replies ignore replies whose tag does not
		// match, which drops late replies from an earlier search of another kind. POI and suggestion replies do
		// not check the tag.
		searchListener.searchTag = SearchManager.GEOSEARCHTAG;
		// A nonzero return is treated as the request not being sent and the listener hears 20002
		// at once; otherwise the answer arrives through onGetAddrResult.
		int result = mSearch.geocode(locationAddr, city);
		if (result != 0){
			if (mapGeocodeSearchListener != null){
				mapGeocodeSearchListener.onGeocodeSearched(null, 20002);
			}
		}

	}

	@Override
	public void getAddress(LatLongPoint point,
			OnMapRegeocodeSearchListener listener) {
		// Nothing at all is reported when the point or the listener is null.
		if (point == null || listener == null){
			return ;
		}
		this.mapRegeocodeSearchListener = listener;
		initSearch();
		// LatLongPoint's E6 values map straight onto the SDK GeoPoint, so no scaling is done here.
		GeoPoint geoPoint = new GeoPoint(point.getLatitudeE6(), point.getLongitudeE6());
		// The tag lets onGetAddrResult route the reply to mapRegeocodeSearchListener; a nonzero
		// return from reverseGeocode is reported right away as 20002.
		searchListener.searchTag = SearchManager.REGEOSERCHTAG;
		int result = mSearch.reverseGeocode(geoPoint);
		if (result != 0){
			if (mapRegeocodeSearchListener != null){
				mapRegeocodeSearchListener.onRegeocodeSearched(null,20002);
			}
		}
	}

	@Override
	public void busRouteSearch(String cityName, LatLongPoint startPoint, LatLongPoint endPoint,
			boolean isShowRealut, BusResultListener busResultListener) {
		initSearch();
		if (busResultListener == null){
			return ;
		}
		this.busResultListener = busResultListener;
		// Clearing the old result and index first makes getNextBusRouteResult return -1 until this
		// search's reply is stored, including when the call stops early below.
		mkTranResult = null;
		busPlanIndex = 0;
		if (startPoint == null){
			this.busResultListener.busRouteResult(null, MapapiConstant.SEARCHSTARTNULL);//起点位置错误
			return;
		}
		if (endPoint == null){
			this.busResultListener.busRouteResult(null, MapapiConstant.SEARCHENDNULL);//终点位置错误
			return;
		}
		
		MKPlanNode startNode = new MKPlanNode();
		startNode.pt = new GeoPoint(startPoint.getLatitudeE6(), startPoint.getLongitudeE6());
		MKPlanNode endNode = new MKPlanNode();
		endNode.pt = new GeoPoint(endPoint.getLatitudeE6(), endPoint.getLongitudeE6());
		searchListener.isShowResult = isShowRealut;
		searchListener.searchTag = SearchManager.BUSROUTESEARCHE;
		mSearch.transitSearch(cityName, startNode, endNode);
	}

	@Override
	public int getNextBusRouteResult(boolean isShowResult,
			BusResultListener busResultListener) {
		int index = -1;
		if (mkTranResult == null || mkTranResult.getNumPlan() == 0){
			return index;
		}
		// Pre-increment then wrap by the plan count: with 3 plans, successive calls return 1, 2,
		// 0, 1, because plan 0 was already delivered by the search reply. The listener given here
		// serves this call only and is not stored.
		index = ++busPlanIndex % mkTranResult.getNumPlan();
		getBusRouteResult(index, isShowResult, busResultListener);
		return index;
	}

	@Override
	public void walkRouteSearch(LatLongPoint startPoint,
			LatLongPoint endPoint, boolean isShowRelut,
			WalkResultListener walkResultListener) {
		if (walkResultListener == null){
			return ;
		}
		this.walkResultListener = walkResultListener;
		// The old result is dropped before validation, and searchTag and isShowResult are set
		// before the null checks, so even a rejected call points the shared listener at walking
		// replies.
		mkWResult = null;
		initSearch();
		
		searchListener.searchTag = SearchManager.WALKROUTSEARCHTAG;
		searchListener.isShowResult = isShowRelut;
		if (startPoint == null){
			this.walkResultListener.walkRouteResult(null, MapapiConstant.SEARCHSTARTNULL);//起点位置错误
			return;
		}
		if (endPoint == null){
			this.walkResultListener.walkRouteResult(null, MapapiConstant.SEARCHENDNULL);//终点位置错误
			return;
		}
		
		MKPlanNode start = new MKPlanNode();
		start.pt = new GeoPoint(startPoint.getLatitudeE6(), startPoint.getLongitudeE6());
		MKPlanNode end = new MKPlanNode();
		end.pt = new GeoPoint(endPoint.getLatitudeE6(), endPoint.getLongitudeE6());
		
		walkPlanIndex = 0;
		// Both ends are given only as coordinates and the city names are passed empty;
		// walkPlanIndex is reset only when a request is actually sent.
		mSearch.walkingSearch("", start, "", end);
	}

	@Override
	public int getNextWalkRouteResult(boolean isShowResult,
			WalkResultListener walkResultListener) {
		int index = -1;
		if (mkWResult == null || mkWResult.getNumPlan() == 0){
			return index;
		}
		// Same wrap as for transit plans: with 2 plans, calls return 1, 0, 1, and so on.
		index = ++walkPlanIndex % mkWResult.getNumPlan();
		getUWalkRouteResult(index, isShowResult, walkResultListener);
		return index;
	}

	@Override
	public void driveRouteSearch(LatLongPoint startPoint,
			LatLongPoint endPoint, int driveMode, boolean isShowResult,
			DrivingResultListener drResultListener) {
		if (drResultListener ==null ){
			return ;
		}
		drResult = null;
		initSearch();
		searchListener.searchTag = SearchManager.DRIVEROUTESEARCHE;
		searchListener.isShowResult = isShowResult;
		this.drivingResultListener = drResultListener;
		if (startPoint == null){
			this.drivingResultListener.driveRouteResult(null, MapapiConstant.SEARCHSTARTNULL);//起点位置错误
			return;
		}
		if (endPoint == null){
			this.drivingResultListener.driveRouteResult(null, MapapiConstant.SEARCHENDNULL);//终点位置错误
			return;
		}
		MKPlanNode start = new MKPlanNode();
		start.pt = new GeoPoint(startPoint.getLatitudeE6(), startPoint.getLongitudeE6());
		MKPlanNode end = new MKPlanNode();
		end.pt = new GeoPoint(endPoint.getLatitudeE6(), endPoint.getLongitudeE6());
		
		// Caller modes 1 to 4 are translated to SDK policy values by getDriveMode; any other value
		// yields -1, the same as mode 1.
		int mode = getDriveMode(driveMode);
		
		drivePlanIndex = 0;
		mSearch.setDrivingPolicy(mode);
		// The nodes carry only coordinates and both city arguments are null.
		mSearch.drivingSearch(null, start, null, end);
	}
	
	@Override
	public int getNextDriveRouteSearch(boolean isShowResult,
			DrivingResultListener drResultListener) {
		int index = -1;
		if (drResult == null || drResult.getNumPlan() == 0){
			return index;
		}
		// With 4 plans, successive calls after a search return 1, 2, 3, 0.
		index = ++drivePlanIndex % drResult.getNumPlan();
		getDriveRouteResult(index, isShowResult, drResultListener);
		return index;
	}
	
	@Override
	public void poiSearchAround(LatLongPoint latPoint, String keyword,
			int radius, int pageNumberCapacity, boolean isShowResult,
			PoiSearchResultListener resultListener) {
		if (resultListener == null){
			return ;
		}
		poiResultListener = resultListener;
		// A null centre is reported as 20003 before the paging state is reset, so
		// getNextPoiReasult still pages through the earlier search, now reporting to this
		// listener.
		if (latPoint == null){
			poiResultListener.receiveResult(null, 20003);//坐标位置错误
			return;
		}
		GeoPoint geoPoint = new GeoPoint(latPoint.getLatitudeE6(), latPoint.getLongitudeE6());
		// Paging restarts at page 0 with a provisional count of 1 until onGetPoiResult stores the
		// real page count.
		poiPageIndex = 0;
		poiPageCount = 1;
		initSearch();
		
		searchListener.searchTag = SearchManager.POISEACHTAG;
		searchListener.isShowResult = isShowResult;
		// The capacity is set through a static MKSearch method rather than on this search
		// instance.
		setPageCapacity(pageNumberCapacity);
		mSearch.poiSearchNearBy(keyword, geoPoint, radius);
	}

	@Override
	public void poiSearchCity(String cityName, String keyword,
			int pageNumberCapacity, boolean isShown,
			PoiSearchResultListener resultListener) {
		
		if (resultListener == null){
			return ;
		}
		
		poiResultListener = resultListener;
		poiPageIndex = 0;
		poiPageCount = 1;
		initSearch();
		searchListener.searchTag = SearchManager.POISEACHTAG;
		searchListener.isShowResult = isShown;
		setPageCapacity(pageNumberCapacity);
		// Unlike poiSearchAround, neither the city name nor the keyword is checked before the
		// request.
		mSearch.poiSearchInCity(cityName, keyword);
	}


	@Override
	public int getNextPoiReasult(PoiSearchResultListener resultListener){
		
		// Returns -1 before any POI search (no listener or no search object) or when the stored
		// page count is below 1, which a reply with zero pages sets; that check also keeps the
		// modulo below from dividing by zero.
		if (poiResultListener == null || mSearch== null || poiPageCount < 1) {
			return -1;
		}
		
		// A null argument keeps the current listener; a non-null one replaces it for this and
		// later page replies.
		if (resultListener != null){
			this.poiResultListener = resultListener;
		}
		// With 3 pages, calls after a search ask for pages 1, 2, 0, 1; the index returned is the
		// page requested, while the page data itself arrives later through onGetPoiResult.
		int pageIndex = ++poiPageIndex % poiPageCount;
		int result = mSearch.goToPoiPage(pageIndex);
		if (result != 0) {
			return -1;
		}
		return pageIndex;
	}
	
	
	@Override
	public void onSuggestionSearch(String keyword,String city,SuggestionSearchResultListener resultListener){
		// The listener is stored even when null; the suggestion reply checks no tag, and a null
		// listener makes it do nothing.
		this.sResultListener = resultListener;
		initSearch();
		searchListener.searchTag = SearchManager.SUGGESTIONSEACHTAG;
		mSearch.suggestionSearch(keyword, city);
	}

	
	/**
	 * Creates the shared listener and the search object once and reuses them for every later
	 * request; each public search method calls this before writing searchListener fields, which
	 * are unreachable until then.
	 */
	private void initSearch() {
		if (searchListener == null) {
			searchListener = new MSearchListener();
		} 
		// The listener must already exist here, since MKSearch is bound to it only at creation.
		if (mSearch == null){
			mSearch = new MKSearch();
			mSearch.init(manager, searchListener);
		}
	}
	
	/**
	 * @param index  路线规划索引
	 * @param isShowPlan 是否在地图上显示
	 * @param drivingResultListener
	 */
	private void getDriveRouteResult(int index, boolean isShowPlan, DrivingResultListener drivingResultListener){
		
		// Builds the caller's driving result for the plan at index: plan count, start and end
		// points, the converted plan and any waypoints. index must be below getNumPlan; callers
		// pass 0 or a value already wrapped by the plan count. The map is redrawn before the
		// listener is called, the opposite order to the walking and transit builders.
		if (drResult == null){
			return ;
		}
		UDriveRouteResult drvie = new UDriveRouteResult();
		drvie.setPlanCount(drResult.getNumPlan());
		
		GeoPoint start = drResult.getStart().pt;
		LatLongPoint startPoint = new LatLongPoint(start.getLatitudeE6(), start.getLongitudeE6());
		drvie.setStartPoint(startPoint);
		
		GeoPoint end = drResult.getEnd().pt;
		LatLongPoint endPoint = new LatLongPoint(end.getLatitudeE6(), end.getLongitudeE6());
		drvie.setEndPoint(endPoint);
		
		drvie.setPlanIndex(index);
		MKRoutePlan mPlan = drResult.getPlan(index);
		drvie.setPlan(getPlanByMKPlan(mPlan));
		
		//只有驾车才设置
		List<MKWpNode> wpNodes = drResult.getWpNode();
		// Waypoints are copied only when the SDK returns a list; otherwise passed points stay
		// unset.
		if (wpNodes != null){
			ArrayList<LatLongPoint> latLongPoints = new ArrayList<LatLongPoint>();
			for(MKWpNode node :wpNodes){
				GeoPoint gp = node.pt;
				LatLongPoint point = new LatLongPoint(gp.getLatitudeE6(), gp.getLongitudeE6());
				latLongPoints.add(point);
			}
			drvie.setPassedPoints(latLongPoints);
		}
		
		if (isShowPlan){
			showPlanOnMap(mPlan, start);
		}
		if (drivingResultListener != null){
			drivingResultListener.driveRouteResult(drvie, 0);
		}
	}
	
	/**
	 * A transit plan is made of lines rather than routes; each MKLine becomes one Route numbered
	 * by its position. With no lines, the routes stay unset rather than empty.
	 */
	private UPlan getPlanByMKTranPlan(MKTransitRoutePlan mPlan){
		
		if (mPlan == null){
			return null;
		}
		UPlan plan = new UPlan();
		float time = mPlan.getTime();
		plan.setTime(time);
		float distance = mPlan.getDistance();
		plan.setDistance(distance);
		
		int routeCount = mPlan.getNumLines();
		if (routeCount >0){
			ArrayList<Route> routes = new ArrayList<Route>();
			Route route;
			for(int i=0; i<routeCount; i++){
				MKLine line = mPlan.getLine(i);
				route = setRotebyKLine(line, i);
				routes.add(route);
			}
			plan.setRoutes(routes);
		}
		
		return plan;
	}
	
	/**
	 * The route index is the line's position in the plan, and only the line's points are copied;
	 * transit routes get no steps.
	 */
	private Route setRotebyKLine(MKLine line, int index){
		Route route = new Route();
		route.setRoteIndex(index);
		route.setDistance(line.getDistance());
		route.setTime(line.getTime());
		
		ArrayList<LatLongPoint> latLongPoints = new ArrayList<LatLongPoint>();
		LatLongPoint latLongPoint;
		ArrayList<GeoPoint> linePoints = line.getPoints();
		for(GeoPoint point :linePoints){
			latLongPoint = new LatLongPoint(point.getLatitudeE6(), point.getLongitudeE6());
			latLongPoints.add(latLongPoint);
		}
		route.setLinePoints(latLongPoints);
		return route;
	}
	
	private void showBusPlanOnMap(MKTransitRoutePlan mPlan){
		if (mPlan == null){
			return ;
		}
		// Clearing every overlay removes any POI or earlier route overlay before the transit
		// overlay is added.
		mapView.getOverlays().clear();
		//在此处设置transitOverlay的各种事件监听
		transitOverlay = new TransitOverlay(activity, mapView){
			// A tapped item becomes routeMark with tag 3 and a reverse geocode of its point
			// starts; if the request starts, the handler reports the mark later with its address,
			// and if it does not, the mark is reported at once without one.
			protected boolean onTap(int index) {
				if (onMapMarkerClickListener != null){
					OverlayItem item = getItem(index);
					routeMark = new Mark();
	        		 routeMark.setMarkTag(3);
	        		 routeMark.setTitle(item.getTitle());
	        		 routeMark.setSnippet(item.getSnippet());
	        		 GeoPoint gp = item.getPoint();
	        		 routeMark.setPoint(new LatLongPoint(gp.getLatitudeE6(), gp.getLongitudeE6()));
	        		 int result = mSearch.reverseGeocode(gp);
	        		 if (result != 0) {
	        			onMapMarkerClickListener.onMarkerClick(routeMark);
	        		 }
	        		
				}
				return super.onTap(index);
			};
		};
		transitOverlay.setData(mPlan);
		mapView.getOverlays().add(transitOverlay);
		mapView.refresh();
		// The map is zoomed to fit the overlay and then moved to the transit result's start point,
		// read from mkTranResult, which getBusRouteResult has already checked for null.
		mapView.getController().zoomToSpan(transitOverlay.getLatSpanE6(),
				transitOverlay.getLonSpanE6());
		mapView.getController()
				.animateTo(mkTranResult.getStart().pt);
	}
	
	/**
	 * Shared by walking and driving results: copies time and distance and converts each MKRoute in
	 * order; routes remain unset when the plan has none.
	 */
	private UPlan getPlanByMKPlan(MKRoutePlan mPlan){
		
		if (mPlan == null){
			return null;
		}
		UPlan plan = new UPlan();
		float time = mPlan.getTime();
		plan.setTime(time);
		
		float distance = mPlan.getDistance();
		plan.setDistance(distance);
		
		int routeCount = mPlan.getNumRoutes();
		if (routeCount > 0){
			ArrayList<Route> routes = new ArrayList<Route>();
			Route route;
			MKRoute mRoute;
			for(int i=0; i<routeCount; i++){
				mRoute = mPlan.getRoute(i);
				route = setRotebyMKRote(mRoute);
				routes.add(route);
			}
			plan.setRoutes(routes);
		}
		return plan;
	}
	
	
	/**
	 * The route's nested point lists are flattened into one list in order, so segments of 3 and 2
	 * points give 5 line points. Each MKStep adds its point and its text as one Step.
	 */
	private Route setRotebyMKRote(MKRoute mRoute){
		Route route = new Route();
		route.setRoteIndex(mRoute.getIndex());
		route.setDistance(mRoute.getDistance());
		route.setTime(mRoute.getTime());
		
		ArrayList<LatLongPoint> latLongPoints = new ArrayList<LatLongPoint>();
		LatLongPoint latLongPoint;
		ArrayList<ArrayList<GeoPoint>> arrayLists = mRoute.getArrayPoints();
		for(ArrayList<GeoPoint> list :arrayLists){
			for(GeoPoint point :list){
				latLongPoint = new LatLongPoint(point.getLatitudeE6(), point.getLongitudeE6());
				latLongPoints.add(latLongPoint);
			}
		}
		route.setLinePoints(latLongPoints);
		
		int stepCount = mRoute.getNumSteps();
		if (stepCount > 0){
			ArrayList<Step> steps = new ArrayList<Step>();
			Step step;
			MKStep mStep;
			for(int k=0; k<stepCount; k++){
				mStep = mRoute.getStep(k);
				step = new Step();
				GeoPoint gp = mStep.getPoint();
				step.setPoint(new LatLongPoint(gp.getLatitudeE6(), gp.getLongitudeE6()));
				step.setContent(mStep.getContent());
				steps.add(step);
			}
			route.setSteps(steps);
		}
		return route;
	}
	
	private void showPlanOnMap(MKRoutePlan mPlan, GeoPoint centerPoint){
		
		if (mPlan == null){
			return ;
		}
		
		// Every existing overlay is cleared, then one RouteOverlay is added per route in the plan;
		// the map animates to centerPoint, which callers pass as the result's start.
		mapView.getOverlays().clear();
		int routeCount = mPlan.getNumRoutes();
		
		MKRoute mkRoute;
		RouteOverlay routeOverlay;
		for(int i = 0; i < routeCount; i++){
			mkRoute = mPlan.getRoute(i);
			routeOverlay = new RouteOverlay(activity, mapView){
				@Override
				protected boolean onTap(int index) {
					if (onMapMarkerClickListener != null){
						OverlayItem item = getItem(index);
						routeMark = new Mark();
		        		 routeMark.setMarkTag(2);
		        		 routeMark.setTitle(item.getTitle());
		        		 routeMark.setSnippet(item.getSnippet());
		        		 GeoPoint gp = item.getPoint();
		        		 routeMark.setPoint(new LatLongPoint(gp.getLatitudeE6(), gp.getLongitudeE6()));
		        		 int result = mSearch.reverseGeocode(gp);
		        		 if (result != 0) {
		        			onMapMarkerClickListener.onMarkerClick(routeMark);
		        		 }
					}
					return super.onTap(index);
				}
			};
			routeOverlay.setData(mkRoute);
			mapView.getOverlays().add(routeOverlay);
		}
		mapView.refresh();
		if (centerPoint != null){
			mapView.getController().animateTo(centerPoint);
		}
	}
		
	/**
	 * @param index 路线规划索引
	 * @param isShowPlan 是否需要地图更显
	 * @param walkResultListener 
	 */
	private void getUWalkRouteResult(int index, boolean isShowPlan,WalkResultListener walkResultListener) {
		
		// Fills a URouteResult for the given walking plan; the listener is called before the plan
		// is drawn, and nothing happens when no walking result is stored.
		if (mkWResult == null){
			return ;
		}
		int count = mkWResult.getNumPlan();
		
		URouteResult walk = new URouteResult();
		walk.setPlanCount(count);
		GeoPoint start = mkWResult.getStart().pt;
		LatLongPoint startPoint = new LatLongPoint(start.getLatitudeE6(), start.getLongitudeE6());
		walk.setStartPoint(startPoint);
		
		GeoPoint end = mkWResult.getEnd().pt;
		LatLongPoint endPoint = new LatLongPoint(end.getLatitudeE6(), end.getLongitudeE6());
		walk.setEndPoint(endPoint);
		walk.setPlanIndex(index);
		
		MKRoutePlan mPlan = mkWResult.getPlan(index);
		walk.setPlan(getPlanByMKPlan(mPlan));
		if (walkResultListener != null){
			walkResultListener.walkRouteResult(walk, 0);
		}
		if (isShowPlan){
			showPlanOnMap(mPlan, start);
		}
	}
	
	/**
	 * Transit counterpart of the walking builder: the same URouteResult fields, with the plan
	 * converted from lines by getPlanByMKTranPlan and drawn by showBusPlanOnMap.
	 */
	private void getBusRouteResult(int index, boolean isShowPlan,BusResultListener busResultListener) {
		if (mkTranResult == null){
			return ;
		}
		int count = mkTranResult.getNumPlan();
		
		URouteResult walk = new URouteResult();
		walk.setPlanCount(count);
		GeoPoint start = mkTranResult.getStart().pt;
		LatLongPoint startPoint = new LatLongPoint(start.getLatitudeE6(), start.getLongitudeE6());
		walk.setStartPoint(startPoint);
		
		GeoPoint end = mkTranResult.getEnd().pt;
		LatLongPoint endPoint = new LatLongPoint(end.getLatitudeE6(), end.getLongitudeE6());
		walk.setEndPoint(endPoint);
		walk.setPlanIndex(index);
		
		MKTransitRoutePlan mPlan = mkTranResult.getPlan(index);
		walk.setPlan(getPlanByMKTranPlan(mPlan));
		if (busResultListener != null){
			busResultListener.busRouteResult(walk, 0);
		}
		if (isShowPlan){
			showBusPlanOnMap(mPlan);
		}
	}
	
	private void setPageCapacity(int pageNumberCapacity){
		// Raises the capacity to at least minPoiCapacity and then to at least 1: a request of 0
		// becomes minPoiCapacity, or 1 if that constant is below 1; larger values pass unchanged.
		if (pageNumberCapacity < MapapiConstant.minPoiCapacity){
			pageNumberCapacity = MapapiConstant.minPoiCapacity;
		}
		if (pageNumberCapacity < 1){
			pageNumberCapacity = 1;
		}
		MKSearch.setPoiPageCapacity(pageNumberCapacity);
	}
	
	/** 根据搜索方式对搜索模式进行转换*/
	private int getDriveMode(int driveMode){
		// Maps caller modes 1, 2, 3 and 4 to SDK policy values -1, 1, 2 and 0; any other input
		// falls through to the initial -1, like mode 1.
		int mode = -1;
		switch (driveMode) {
		case 1:
			mode = -1;
			break;
		case 2:
			mode = 1;
			break;
		case 3:
			mode = 2;
			break;
		case 4:
			mode = 0;
			break;
		default:
			break;
		}
		return mode;
	}
	

	

	/**
	 * Null, empty and whitespace-only strings all count as empty: "  " trims to "" and returns
	 * true.
	 */
	public static boolean isEmpty(String checkStr) {
		return (checkStr == null) || checkStr.trim().equals("");
	}
	
	class MSearchListener implements MKSearchListener {
		/**
		 * searchTag starts at 0, which matches no tag constant, so route and forward geocode
		 * replies are ignored until a search sets it.
		 */
		public int searchTag = 0;
		/**
		 * 搜索结果是否在地图上显示
		 * */
		public boolean isShowResult = false;

		@Override
		public void onGetAddrResult(MKAddrInfo addrInfo, int error) {
			// Reverse geocode replies are recognised by the tag or by addrInfo.type 1, so one
			// started from a route overlay tap is handled here even while another search kind
			// holds the tag. A null reply gives 20001, a type 1 reply with error 0 gives the
			// address, anything else gives 20002.
			if (searchTag == REGEOSERCHTAG || (addrInfo != null && addrInfo.type == 1)){
				if (addrInfo == null){
					if (mapRegeocodeSearchListener != null){
						mapRegeocodeSearchListener.onRegeocodeSearched(null,20001);
					}
				} else {
					if (addrInfo.type == 1 && error == 0){
						
						// When a marker click listener exists, the address is posted to the
						// handler as message 100 so it is attached to routeMark there; the reverse
						// geocode listener, if set, receives the same address as well.
						if (onMapMarkerClickListener != null){
							Message message = handler.obtainMessage();
							message.what = 100;
							message.obj = addrInfo.strAddr;
							handler.sendMessage(message);
						}
						
						if (mapRegeocodeSearchListener != null){
							mapRegeocodeSearchListener.onRegeocodeSearched(addrInfo.strAddr,0);
						}
					} else {
						if (mapRegeocodeSearchListener != null){
							mapRegeocodeSearchListener.onRegeocodeSearched(null,20002);
						}
					}
				}
				
			} else if (mapGeocodeSearchListener != null
					&& searchTag == GEOSEARCHTAG) {
				
				// Forward geocoding replies are handled only while the tag is still GEOSEARCHTAG;
				// a type 0 reply with error 0 yields the point from its E6 values, a null reply
				// 20001 and any other reply 20002.
				if (addrInfo == null) {
					mapGeocodeSearchListener.onGeocodeSearched(null, 20001);
				} else {
					
				
				if (addrInfo.type == 0 && error == 0) {
					GeoPoint gPoint = addrInfo.geoPt;
					LatLongPoint point = new LatLongPoint(gPoint.getLatitudeE6(),gPoint.getLongitudeE6());
					mapGeocodeSearchListener.onGeocodeSearched(point, 0);
				} else {
					mapGeocodeSearchListener.onGeocodeSearched(null, 20002);
				}
				}
				
			}
		}

		@Override
		public void onGetBusDetailResult(MKBusLineResult detailResult,
				int iError) {

		}
		/**
		 * 驾车导航结果
		 */
		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult result,
				int error) {
			// Replies are dropped when no driving listener exists or another search kind has taken
			// the tag since. A successful reply is stored for getNextDriveRouteSearch even when it
			// has no plans, in which case 20001 is reported; SDK errors report 20008.
			if (drivingResultListener == null
					|| searchTag != DRIVEROUTESEARCHE) {
				return;
			}
			if (error == 0 && result != null){
				drResult = result;
				if (result.getNumPlan() < 1){
					drivingResultListener.driveRouteResult(null, 20001);
					return ;
				}
				getDriveRouteResult(0,isShowResult,drivingResultListener);
			} else {
				drivingResultListener.driveRouteResult(null, 20008);
			}
		}
		/**
		 * 步行导航结果
		 */
		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult result,
				int error) {
			// Same filtering and codes as the driving reply; plan 0 is delivered first, so
			// getNextWalkRouteResult starts from plan 1.
			if (walkResultListener == null || searchTag != WALKROUTSEARCHTAG){
				return ;
			}
			if (error == 0 && result != null) {
				mkWResult = result;
				if (result.getNumPlan() < 1){//路径规划方案个数,为零时确认起点和终点是否在同一位置
					walkResultListener.walkRouteResult(null, 20001);
					return ;
				}
				getUWalkRouteResult(0,isShowResult, walkResultListener);
				
			} else {
				walkResultListener.walkRouteResult(null, 20008);
			}
		}
		
		@Override
		public void onGetPoiDetailSearchResult(int type, int error) {
		}

		@Override
		public void onGetPoiResult(MKPoiResult result, int type, int error) {
			// No tag check here: any POI reply, including one for a page requested through
			// getNextPoiReasult, goes to the current POI listener.
			if (poiResultListener == null) {
				return;
			}
			if (error == 0 && result != null) {
				MPoiResult mPoiResult = new MPoiResult();
				ArrayList<MKPoiInfo> mInfoList = result.getAllPoi();
				
				// Stored before anything else so later page requests wrap at this reply's page
				// count; a reply with zero pages makes getNextPoiReasult return -1.
				poiPageCount = result.getNumPages();
				
				if (result.getCurrentNumPois() > 0) {
					
					if (mInfoList != null) {
						ArrayList<PoiInfo> poiList = new ArrayList<PoiInfo>();
						for (MKPoiInfo mInfo : mInfoList) {
							PoiInfo info = new PoiInfo();
							info.setPoiId(mInfo.uid);
							info.setName(mInfo.name);
							info.setCity(mInfo.city);
							info.setAddress(mInfo.address);
							info.setPhoneNum(mInfo.phoneNum);
							info.setPostCode(mInfo.postCode);
							GeoPoint point = mInfo.pt;
							// Here the point is converted to degrees as doubles, unlike the E6
							// integers used elsewhere: a latitude of 39915000 in E6 becomes
							// 39.915.
							double latitude = point.getLatitudeE6() / 1e6;
							double longitude = point.getLongitudeE6() / 1e6;
							info.setPoint(new LatLongPoint(latitude, longitude));
							poiList.add(info);
						}
						mPoiResult.setPoiList(poiList);
						
						//如果指定在地图上显示，则在地图上显示poi搜索结果
						if (isShowResult){
							// Shown results replace all overlays and the map moves to the first
							// POI of the reply.
							poiOverlay = new MPPoiOverlay(activity, mapView);
							poiOverlay.setData(result.getAllPoi());
							mapView.getOverlays().clear();
							mapView.getOverlays().add(poiOverlay);
							mapView.getController().animateTo(result.getPoi(0).pt);
							mapView.refresh();
						}
						
					}
				} else {
					
					// With no POIs on this page, the reply may instead list cities with matches;
					// each becomes a SuggestionCity with its match count.
					int cityNum = result.getCityListNum();
					if (cityNum > 0) {
						ArrayList<SuggestionCity> cities = new ArrayList<SuggestionCity>();
						for (int i = 0; i < cityNum; i++) {
							MKCityListInfo cityInfo = result.getCityListInfo(i);
							SuggestionCity city = new SuggestionCity();
							city.setCity(cityInfo.city);
							city.setSuggestionNum(cityInfo.num);
							cities.add(city);
						}
						mPoiResult.setSuggestionCities(cities);
					}

				}
				// Page fields are filled for both the POI case and the city list case.
				mPoiResult.setPageCount(result.getNumPages());
				mPoiResult.setCurrentNumPois(result.getCurrentNumPois());
				mPoiResult.setPageIndex(result.getPageIndex());
				mPoiResult.setNumPois(result.getNumPois());
				poiResultListener.receiveResult(mPoiResult, 0);
			} else {
				poiResultListener.receiveResult(null, 20001);
			}

		}

		@Override
		public void onGetShareUrlResult(MKShareUrlResult result, int type,
				int error) {
		}
		/**
		 * poi建议搜索
		 */
		@Override
		public void onGetSuggestionResult(MKSuggestionResult result, int error) {
			// Entries without a key are skipped, so the list passed on may be shorter than the
			// SDK's, or empty with code 0; a null list gives 20001 and SDK errors 20002.
			if (sResultListener != null){
				if (error == 0 && result != null){
					ArrayList<SuggestionInfo> infos = new ArrayList<SuggestionInfo>();
					ArrayList<MKSuggestionInfo> mInfos = result.getAllSuggestions();
					if (mInfos == null){
						sResultListener.suggestionResult(null, 20001);
						return ;
					}
					for(MKSuggestionInfo info :mInfos){
						if (info.key == null){
							continue ;
						}
						SuggestionInfo sInfo = new SuggestionInfo();
						sInfo.setCity(info.city);
						sInfo.setKey(info.key);
						sInfo.setDistrict(info.district);
						infos.add(sInfo);
					}
					sResultListener.suggestionResult(infos, 0);
				} else {
					sResultListener.suggestionResult(null, 20002);
				}
			}
			
		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult result,
				int error) {
			// Same filtering and codes as the other route replies; the first plan is delivered and
			// busPlanIndex stays 0, so the next call moves to plan 1.
			if (busResultListener == null
					|| searchTag != BUSROUTESEARCHE) {
				return;
			}
			if (error == 0 && result != null){
				mkTranResult = result;
				if (result.getNumPlan() < 1){
					busResultListener.busRouteResult(null, 20001);//没有搜到结果
					return ;
				}
				getBusRouteResult(0,isShowResult,busResultListener);
			} else {
				busResultListener.busRouteResult(null, 20008);
			}
		}
	}
	
	
	/**
	 * 自定义POI覆盖物类
	 */
	class MPPoiOverlay extends PoiOverlay {

		public MPPoiOverlay(Activity activity, MapView mapView) {
			super(activity, mapView);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.baidu.mapapi.map.ItemizedOverlay#onTap(int)
		 */
		@Override
		protected boolean onTap(int i) {
			// Tapping a POI reports a Mark at once, with tag 1, the city as title, the name as
			// snippet or the address when the name is empty, and a PoiInfo built the same way as
			// in onGetPoiResult.
			if (onMapMarkerClickListener != null) {
				MKPoiInfo info = getPoi(i);
				Mark mark = new Mark();
				mark.setMarkTag(1);
				mark.setTitle(info.city);
				String name = info.name;
				if (name == null || name.equals("")) {
					mark.setSnippet(info.address);
				} else {
					mark.setSnippet(name);
				}
				PoiInfo poiInfo = new PoiInfo();
				poiInfo.setPoiId(info.uid);
				poiInfo.setName(info.name);
				poiInfo.setCity(info.city);
				poiInfo.setAddress(info.address);
				poiInfo.setPhoneNum(info.phoneNum);
				poiInfo.setPostCode(info.postCode);
				GeoPoint point = info.pt;
				double latitude = point.getLatitudeE6() / 1e6;
				double longitude = point.getLongitudeE6() / 1e6;
				poiInfo.setPoint(new LatLongPoint(latitude, longitude));
				mark.setObject(poiInfo);
				onMapMarkerClickListener.onMarkerClick(mark);
			}
			return super.onTap(i);
		}
	}
	

	public OnMapRegeocodeSearchListener getMapRegeocodeSearchListener() {
		return mapRegeocodeSearchListener;
	}

	public void setMapRegeocodeSearchListener(
			OnMapRegeocodeSearchListener mapRegeocodeSearchListener) {
		this.mapRegeocodeSearchListener = mapRegeocodeSearchListener;
	}


	public OnMapGeocodeSearchListener getMapGeocodeSearchListener() {
		return mapGeocodeSearchListener;
	}

	public void setMapGeocodeSearchListener(
			OnMapGeocodeSearchListener mapGeocodeSearchListener) {
		this.mapGeocodeSearchListener = mapGeocodeSearchListener;
	}

	public OnMapMarkerClickListener getOnMapMarkerClickListener() {
		return onMapMarkerClickListener;
	}

	/**
	 * Read by all three overlay kinds and by the address handler; while it is null, taps only run
	 * the overlay's default handling.
	 */
	public void setOnMapMarkerClickListener(
			OnMapMarkerClickListener onMapMarkerClickListener) {
		this.onMapMarkerClickListener = onMapMarkerClickListener;
	}

	public OnMapInfoWindowClickListener getInfoWindowClickListener() {
		return infoWindowClickListener;
	}

	public void setInfoWindowClickListener(
			OnMapInfoWindowClickListener infoWindowClickListener) {
		this.infoWindowClickListener = infoWindowClickListener;
	}

	/**
	 * Only overlays and redraws after this call use the new view; overlays already added stay
	 * where they are.
	 */
	public void setMapView(MapView mapView) {
		this.mapView = mapView;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	
	//自定义handler
		@SuppressLint("HandlerLeak")
		private Handler handler  = new Handler(){
			// Receives the address posted by onGetAddrResult as message 100, stores it on the
			// pending routeMark and reports the mark; with no pending mark the message is dropped.
			// The Handler uses the constructing thread's Looper, so this runs on that thread.
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 100:
					if (routeMark == null){
						break;
					}
					String addr = (String)msg.obj;
					routeMark.setObject(addr);
					 if (onMapMarkerClickListener != null){
		        		onMapMarkerClickListener.onMarkerClick(routeMark);
		        	}
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
}
