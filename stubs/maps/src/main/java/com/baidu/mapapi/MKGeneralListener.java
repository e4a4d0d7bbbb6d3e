// Stands in for Baidu map's MKGeneralListener: network and key check results.
package com.baidu.mapapi;

public interface MKGeneralListener {

    void onGetNetworkState(int error);

    void onGetPermissionState(int error);
}
