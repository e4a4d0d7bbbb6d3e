/*
 * Callback receiving an address string and result code from a regeocode search.
 */
package com.huawei.mjet.geo.map.callback.geocoder;

public interface OnMapRegeocodeSearchListener {


	void onRegeocodeSearched(String regeocodeAddress, int rCode);

}
