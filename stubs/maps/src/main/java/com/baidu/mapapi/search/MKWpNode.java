// Stands in for Baidu search's MKWpNode: a waypoint of a driving route.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKWpNode {

    public String name;
    public GeoPoint pt;
}
