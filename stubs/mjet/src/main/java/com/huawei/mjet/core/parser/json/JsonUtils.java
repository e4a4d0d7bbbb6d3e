// Stands in for the MJet SDK's JsonUtils (JSON text to beans with Gson).
package com.huawei.mjet.core.parser.json;

import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.mjet.utility.LogTools;

public final class JsonUtils {
	private static final Gson GSON = new Gson();

	private JsonUtils() {
	}

	/** The bean the JSON object text describes; null when the text is null or not valid. */
	public static <T> T parseJson2Object(String json, Class<T> cls) {
		if (json == null) {
			return null;
		}
		try {
			return GSON.fromJson(json, cls);
		} catch (RuntimeException e) {
			LogTools.e("JsonUtils", "can't parse " + cls.getSimpleName() + ": " + e.getMessage());
			return null;
		}
	}

	/** The beans the JSON array text describes; null when the text is null or not valid. */
	public static <T> List<T> parseJson2List(String json, Class<T> cls) {
		if (json == null) {
			return null;
		}
		try {
			return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
		} catch (RuntimeException e) {
			LogTools.e("JsonUtils", "can't parse a list of " + cls.getSimpleName() + ": " + e.getMessage());
			return null;
		}
	}
}
