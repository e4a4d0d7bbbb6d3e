/*
 * Callback receiving the point found by a geocode search and its result code.
 */
package com.huawei.mjet.geo.map.callback.geocoder;

import com.huawei.mjet.geo.map.entity.LatLongPoint;

public interface OnMapGeocodeSearchListener {

	void onGeocodeSearched(LatLongPoint geocodeAddress, int rCode);

}
