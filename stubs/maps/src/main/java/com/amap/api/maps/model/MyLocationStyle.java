// Stands in for AMap's MyLocationStyle: how the user's own position is marked.
package com.amap.api.maps.model;

public final class MyLocationStyle {

    private BitmapDescriptor myLocationIcon;
    private int strokeColor;
    private float strokeWidth;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }
}
