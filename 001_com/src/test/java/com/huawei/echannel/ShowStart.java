/*
 * Asserts nothing; it prints what a user would read at start-up. It builds WelcomeActivity through
 * its full lifecycle and prints its visible text. It then pumps the main looper for up to ten
 * seconds until the splash starts another activity, and if one starts, builds that activity from
 * the captured intent and prints it too. print names the screen and hands its decor view to
 * collect, which walks the view tree depth first.
 */
package com.huawei.echannel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.echannel.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * README "Start": launches WelcomeActivity against the stand-in server named by echannel.host and
 * prints the visible texts of the splash and of the screen it moves on to.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowStart {

    @Test
    public void show() throws Exception {
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        print(screen);
        long end = System.currentTimeMillis() + 10000;
        Intent next = null;
        // Each pass sleeps 20 ms so background replies can post to the main thread, then idles the
        // looper to run those posts; the loop ends at the first started intent or after ten
        // seconds.
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(screen).getNextStartedActivity();
        }
        if (next != null) {
            // The class to build comes from the intent's component name; asSubclass throws
            // ClassCastException if that class is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            print(Robolectric.buildActivity(type, next).setup().get());
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        collect(activity.getWindow().getDecorView());
    }

    private static void collect(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden view's whole
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText prints its hint instead, so an empty input field still shows its
            // placeholder; empty text with no hint prints nothing.
            CharSequence shown = text.getText().length() == 0 && text instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.length() > 0) {
                System.out.println(shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
