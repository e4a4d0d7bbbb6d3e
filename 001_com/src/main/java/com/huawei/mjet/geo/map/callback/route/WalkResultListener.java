/*
 * Callback receiving a walking route search result and its result code.
 */
package com.huawei.mjet.geo.map.callback.route;

import com.huawei.mjet.geo.map.entity.URouteResult;

public interface WalkResultListener {

    void walkRouteResult(URouteResult walkRouteResult, int resultCode);

}
