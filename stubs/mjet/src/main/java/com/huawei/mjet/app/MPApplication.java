// Stands in for the MJet SDK's MPApplication (application base that tracks the open activities).
package com.huawei.mjet.app;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class MPApplication extends Application {
	private final List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				addActivity(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				removeActivity(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	private synchronized void addActivity(Activity activity) {
		if (activity != null && !activities.contains(activity)) {
			activities.add(activity);
		}
	}

	private synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** Finishes every activity opened since the application started and empties the list. */
	public void finishAllActivity() {
		List<Activity> open;
		synchronized (this) {
			open = new ArrayList<Activity>(activities);
			activities.clear();
		}
		for (Activity activity : open) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
