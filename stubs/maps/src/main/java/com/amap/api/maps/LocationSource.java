// Stands in for AMap's LocationSource: what feeds the map the user's position.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    /** Receives positions for the map's "my location". */
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
