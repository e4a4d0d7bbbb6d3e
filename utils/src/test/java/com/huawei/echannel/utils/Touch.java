package com.huawei.echannel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The apps' tests reach a row, tab or choice as a finger does: a touch at its place on the laid-out screen. */
public final class Touch {
    private Touch() {
    }

    /**
     * Touches the middle of the view on the laid-out screen, as a finger does (scrolled into sight first):
     * the window hands the touch to whatever stands at that place, so a view with no size, or one whose
     * content stands outside it, is not reached.
     */
    public static void touch(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        View root = view.getRootView();
        float[] at = middle(view);
        float x = at[0];
        float y = at[1];
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // the screen draws its frames meanwhile, which moves a scroll the touch set off (a pager's page change) on
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            root.draw(frame);
        }
    }

    /** Touches the box and types the text in place of the words before its cursor, as a keyboard does through the focused view. */
    public static void type(View box, String text) {
        touch(box);
        InputConnection typing = box.getRootView().findFocus().onCreateInputConnection(new EditorInfo());
        typing.deleteSurroundingText(100, 0);
        typing.commitText(text, 1);
    }

    /** The middle of the view in its window, which must stand on the screen. */
    private static float[] middle(View view) {
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertTrue(view + " is not on the screen", view.isShown() && x > 0 && y > 0
                && x < root.getWidth() && y < root.getHeight());
        return new float[] {x, y};
    }

    /**
     * Drags a finger from the middle of the view by dy pixels (down when positive, up when negative), in
     * small moves through the window, as a pull on a list does.
     */
    public static void drag(View view, float dy) {
        shadowOf(Looper.getMainLooper()).idle();
        float[] from = middle(view);
        long t = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, from[0], from[1] + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, from[0], from[1] + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the list up by finger until it shows its last row, then once more: a pull-up at its end. */
    public static void pullUp(View list) {
        for (int i = 0; i < 20 && list.canScrollVertically(1); i++) {
            drag(list, -200);
        }
        drag(list, -200);
    }

    /** Asserts the view stands whole on the screen with a height of its own, no part of it cut off by what holds it. */
    public static void assertShownWhole(View view) {
        Rect shown = new Rect();
        assertTrue(view + " is not shown whole",
                view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight() && view.getHeight() > 0);
    }

    /** Touches the shown text under the view (the word a user reads), which must stand once there. */
    public static void touch(View under, String text) {
        ArrayList<View> found = new ArrayList<View>();
        under.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        List<View> shown = new ArrayList<View>();
        for (View v : found) {
            if (v.isShown() && text.contentEquals(((TextView) v).getText())) {
                shown.add(v);
            }
        }
        assertEquals("views showing " + text, 1, shown.size());
        touch(shown.get(0));
    }
}
