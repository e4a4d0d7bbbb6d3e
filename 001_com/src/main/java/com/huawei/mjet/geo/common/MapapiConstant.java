/*
 * Holds shared values for the map code: route preference codes, key strings, a preferences file
 * name, numeric result and error codes, and tunable limits.
 */
package com.huawei.mjet.geo.common;

public class MapapiConstant {
	public static final int CAR_AVOID_JAM = 1;
	public static final int CAR_DIS_FIRST = 2;
	public static final int CAR_FEE_FIRST = 3;
	public static final int CAR_TIME_FIRST = 4;
	
	public static final String LATITUDE = "laititude";
	public static final String LONGITUDE = "longitude";
	
	public static final String SHAREDPREFERENCES = "mjet_mapapi_preferences";
	
	
	//路径规划的空指针异常
	public static final int SEARCHRESULTNULL = 20001;
	//搜索结果错误
	public static final int SEARCHERSULTERROR = 20002;
	//POI点查询出现的错误 结果列表空
	public static final int POIPOINTTNULL = 20003;
	//POI点查询出现的错误 查询网络错误
	public static final int POISEARCHETIMEOUT = 20004;
	//路径规划时，请输入搜索起点
	public static final int SEARCHSTARTNULL = 20006;
	//路径规划时，请输入搜索终点
	public static final int SEARCHENDNULL = 20007;
	//路径规划结果为空
	public static final int SEARCHRESULTERROR = 20008;
	
	//定位超时
	public static final int TIMEOUTMSGWHAT = 10004;
	//GPS定位错误
	public static final int SCANLOCATIONERROR = 10005;
	//网络定位错误
	public static final int NETWORDLOCATIONERROR = 10006;
	//离线定位错误
	public static final int OFFLINELOCATIONERROR = 10007;
	//地图服务错误
	public static final int MAPSERVERERROR = 10008;
	
	/**
	 * Has the value 10009, the same code AMapLocationManager passes with every non-null fix.
	 * TIMEOUTMSGWHAT is the code it passes for a null fix.
	 */
	public static final int DISABLEDPROVIDER = 10009;
	
	
	/**
	 * These four fields are not final, so a change made anywhere is seen by every reader in the
	 * process.
	 */
	public static int space = 8000;
	
	public static int gpsTimeOut = 90000;
	public static int netWorkTimeOut = 45000;
	public static int minPoiCapacity = 5;
}
