package io.lanmelix.anime.view;

import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The views of each created activity, keyed by the activity's hashCode(). ActivityPatcher fills
 * it after onCreate; the Instrumentation wrapper hooks their click listeners on resume. Used on the
 * main thread only.
 */
public class ViewRegistry {
    public static final Map<Integer, List<View>> activityViews = new HashMap<Integer, List<View>>();
}
