package io.lanmelix.anime.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the views an activity holds once its onCreate has returned, so their click listeners
 * can be hooked when it is resumed.
 */
public class ActivityPatcher {

    public static void patch(Activity activity) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        final Integer key = activity.hashCode();
        List<View> views = new ArrayList<View>();
        View decor = window.getDecorView();
        collect(decor, views);
        ViewRegistry.activityViews.put(key, views);
        // The entry goes when the window does, so a destroyed activity's views are not held.
        decor.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                ViewRegistry.activityViews.remove(key);
            }
        });
    }

    private static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), views);
            }
        }
    }
}
