// Stands in for the MJet SDK's DisplayUtils.
package com.huawei.mjet.utility;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtils {
	private DisplayUtils() {
	}

	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/** Returns {width, height} of the screen in pixels. */
	public static int[] getDisplay(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}
}
