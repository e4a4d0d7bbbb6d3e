/*
 * Callback receiving a driving route search result and its result code.
 */
package com.huawei.mjet.geo.map.callback.route;

import com.huawei.mjet.geo.map.entity.UDriveRouteResult;

public interface DrivingResultListener {


    void driveRouteResult(UDriveRouteResult driveRouteResult, int resultCode);

}
