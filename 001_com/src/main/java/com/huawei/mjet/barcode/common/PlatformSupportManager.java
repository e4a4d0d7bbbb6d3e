package com.huawei.mjet.barcode.common;

import android.os.Build;

import com.huawei.mjet.utility.LogTools;

import java.util.Map;
import java.util.TreeMap;

/**
 * Picks an implementation of a platform-dependent interface: implementation classes are registered
 * by the lowest API level they need, and {@link #build()} loads the one for the highest level this
 * device reaches, or hands back the default when none applies or loads.
 */
public abstract class PlatformSupportManager<T> {
	private final Class<T> managedInterface;
	private final T defaultImplementation;
	private final TreeMap<Integer, String> implementations = new TreeMap<Integer, String>();

	protected PlatformSupportManager(Class<T> managedInterface, T defaultImplementation) {
		if (!managedInterface.isInterface()) {
			throw new IllegalArgumentException(managedInterface + " is not an interface");
		}
		if (!managedInterface.isInstance(defaultImplementation)) {
			throw new IllegalArgumentException(defaultImplementation + " does not implement " + managedInterface);
		}
		this.managedInterface = managedInterface;
		this.defaultImplementation = defaultImplementation;
	}

	protected final void addImplementationClass(int minVersion, String className) {
		implementations.put(minVersion, className);
	}

	public final T build() {
		for (Map.Entry<Integer, String> e : implementations.descendingMap().entrySet()) {
			if (Build.VERSION.SDK_INT >= e.getKey()) {
				try {
					return managedInterface.cast(Class.forName(e.getValue()).newInstance());
				} catch (ClassNotFoundException ex) {
					LogTools.e("PlatformSupportManager", e.getValue() + " not found", ex);
				} catch (IllegalAccessException ex) {
					LogTools.e("PlatformSupportManager", e.getValue() + " not accessible", ex);
				} catch (InstantiationException ex) {
					LogTools.e("PlatformSupportManager", e.getValue() + " can't be made", ex);
				}
			}
		}
		return defaultImplementation;
	}
}
