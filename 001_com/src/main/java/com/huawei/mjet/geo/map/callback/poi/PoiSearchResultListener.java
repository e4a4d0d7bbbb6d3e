/*
 * Callback receiving one MPoiResult page and its result code.
 */
package com.huawei.mjet.geo.map.callback.poi;

import com.huawei.mjet.geo.map.entity.MPoiResult;

public interface PoiSearchResultListener {


    void receiveResult(MPoiResult result, int rCode);
}
