// Stands in for Google Maps' LatLngBounds: the box around the points given to its builder.
package com.google.android.gms.maps.model;

public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static final class Builder {

        private LatLng southwest;
        private LatLng northeast;

        public Builder include(LatLng point) {
            if (southwest == null) {
                southwest = point;
                northeast = point;
            } else {
                // Takes a plain min/max of longitudes, unlike the Maps builder, which may wrap the
                // box across the 180° meridian when that is narrower.
                southwest = new LatLng(Math.min(southwest.latitude, point.latitude),
                        Math.min(southwest.longitude, point.longitude));
                northeast = new LatLng(Math.max(northeast.latitude, point.latitude),
                        Math.max(northeast.longitude, point.longitude));
            }
            return this;
        }

        /** Throws IllegalStateException when nothing was included. */
        public LatLngBounds build() {
            if (southwest == null) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(southwest, northeast);
        }
    }
}
