/*
 * Callback receiving a bus route search result and its result code.
 */
package com.huawei.mjet.geo.map.callback.route;

import com.huawei.mjet.geo.map.entity.URouteResult;

public interface BusResultListener {

    void busRouteResult(URouteResult busRouteResult, int resultCode);

}
