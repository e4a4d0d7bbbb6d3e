/*
 * Hides or toggles the soft keyboard through the activity's InputMethodManager, working from the
 * view that currently has focus.
 */
package com.huawei.echannel.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的显示与隐藏。
 */
public final class InputToolUtils {

    private InputToolUtils() {
    }

    /**
     * On a touch down outside the focused EditText, hides the keyboard.
     */
    public static void hideInput(Activity activity, MotionEvent ev) {
        // Only the initial touch-down acts; moves and lifts within the same gesture are ignored.
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus instanceof EditText) {
            Rect rect = new Rect();
            focus.getGlobalVisibleRect(rect);
            // A touch inside the field's visible area keeps the keyboard open, so the user can
            // still tap within the field.
            if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                hideInput(activity);
            }
        }
    }

    public static void hideInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused there is no window token to pass, so nothing is hidden.
        if (focus != null) {
            getManager(activity).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hide(Activity activity) {
        hideInput(activity);
    }

    /** 键盘显示则隐藏，隐藏则显示 */
    public static void toggle(Activity activity) {
        // HIDE_NOT_ALWAYS is the hide flag: a keyboard that the user opened explicitly is not
        // hidden by this toggle.
        getManager(activity).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private static InputMethodManager getManager(Activity activity) {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
