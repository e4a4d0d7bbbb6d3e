// Stands in for XCL-Charts' DensityUtil: dp to pixel conversion.
package org.xclcharts.common;

import android.content.Context;

public class DensityUtil {

    /** Pixels for dpValue at the display's density, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
