// Stands in for AMap's CameraUpdateFactory: camera moves to a point, a zoom or a box.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** Centres on the point, keeping zoom and bearing. */
    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, MapView view) {
                return new CameraPosition(target, c.zoom, c.tilt, c.bearing);
            }
        };
    }

    /** Zoom level 3 to 20, keeping the centre. */
    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, MapView view) {
                return new CameraPosition(c.target, Math.max(3f, Math.min(20f, zoom)), c.tilt, c.bearing);
            }
        };
    }

    /** Centres on the box at the largest zoom that shows all of it inside the padding (pixels). */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, MapView view) {
                LatLng centre = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                        (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
                float zoom = view.zoomToFit(bounds.southwest.latitude, bounds.southwest.longitude,
                        bounds.northeast.latitude, bounds.northeast.longitude, padding);
                return new CameraPosition(centre, zoom, c.tilt, c.bearing);
            }
        };
    }
}
