// Stands in for the MJet SDK's JsonUtils (JSON text to beans with Gson).
package com.huawei.mjet.core.parser.json;

import java.util.List;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.huawei.mjet.utility.LogTools;

public final class JsonUtils {
	private JsonUtils() {
	}

	/** Gson for beans of cls: a field of its superclasses that a subclass field of the same name hides is skipped. */
	private static Gson gson(final Class<?> cls) {
		return new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
			@Override
			public boolean shouldSkipField(FieldAttributes f) {
				for (Class<?> c = cls; f.getDeclaringClass().isAssignableFrom(c) && c != f.getDeclaringClass(); c = c.getSuperclass()) {
					for (java.lang.reflect.Field mine : c.getDeclaredFields()) {
						if (mine.getName().equals(f.getName())) {
							return true;
						}
					}
				}
				return false;
			}

			@Override
			public boolean shouldSkipClass(Class<?> c) {
				return false;
			}
		}).create();
	}

	/** The bean the JSON object text describes; null when the text is null or not valid. */
	public static <T> T parseJson2Object(String json, Class<T> cls) {
		if (json == null) {
			return null;
		}
		try {
			return gson(cls).fromJson(json, cls);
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
			return gson(cls).fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
		} catch (RuntimeException e) {
			LogTools.e("JsonUtils", "can't parse a list of " + cls.getSimpleName() + ": " + e.getMessage());
			return null;
		}
	}
}
