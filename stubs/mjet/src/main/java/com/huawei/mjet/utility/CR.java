// Stands in for the MJet SDK's CR (resource ids looked up by name).
package com.huawei.mjet.utility;

import android.content.Context;

public final class CR {
	private CR() {
	}

	/** Id of the string resource with this name in the application's package, 0 if none. */
	public static int getStringsId(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}

	/** Id of the view id resource with this name, 0 if none. */
	public static int getIdId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	/** Id of the layout with this name, 0 if none. */
	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	/** Id of the drawable with this name, 0 if none. */
	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	/** Id of the style with this name, 0 if none. */
	public static int getStyleId(Context context, String name) {
		return context.getResources().getIdentifier(name, "style", context.getPackageName());
	}
}
