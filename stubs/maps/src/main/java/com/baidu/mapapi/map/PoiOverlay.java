// Stands in for Baidu map's PoiOverlay: one item per found place.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKPoiInfo;

import java.util.ArrayList;

public class PoiOverlay extends ItemizedOverlay<OverlayItem> {

    private ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();

    public PoiOverlay(Activity activity, MapView mapView) {
        super(null, mapView);
    }

    /** One item per place: its name as title, its address as snippet. */
    public void setData(ArrayList<MKPoiInfo> pois) {
        this.pois = pois;
        removeAll();
        for (MKPoiInfo p : pois) {
            addItem(new OverlayItem(p.pt, p.name, p.address));
        }
    }

    public MKPoiInfo getPoi(int index) {
        return pois.get(index);
    }
}
