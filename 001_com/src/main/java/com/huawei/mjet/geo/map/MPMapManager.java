/*
 * Declares the contract a map provider must meet: the seven feature interfaces plus creation,
 * lifecycle, teardown and centring methods. MPUniteMapManager loads a subclass by class name,
 * calls initMapManager on it, then forwards every call to it.
 */
package com.huawei.mjet.geo.map;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.huawei.mjet.geo.map.entity.LatLongPoint;
import com.huawei.mjet.geo.map.interfaces.IGeoCoder;
import com.huawei.mjet.geo.map.interfaces.IOverlay;
import com.huawei.mjet.geo.map.interfaces.IPoiSearch;
import com.huawei.mjet.geo.map.interfaces.IRoute;
import com.huawei.mjet.geo.map.interfaces.IShowLoacation;
import com.huawei.mjet.geo.map.interfaces.ISuggestionSearch;
import com.huawei.mjet.geo.map.interfaces.IUISetting;

public abstract class MPMapManager implements IShowLoacation , IRoute , IPoiSearch , IOverlay , IGeoCoder , IUISetting , ISuggestionSearch{
	
	/**
	 * Called right after reflective creation; the loader treats any exception here as a failed
	 * provider and tries the other one.
	 */
	public abstract void initMapManager(Context context, String key) throws ClassNotFoundException;

	public abstract View getMapView();

	public abstract void mapOnCreat(Bundle savedInstanceState,Activity activity);

	public abstract void mapOnResume();

	public abstract void mapOnPause();

	public abstract void mapOnSaveInstanceState(Bundle outState);

	public abstract void mapOnDestroy();

	public abstract void destroyManager();
	
	public abstract void setMapViewCenter(LatLongPoint point);
}
