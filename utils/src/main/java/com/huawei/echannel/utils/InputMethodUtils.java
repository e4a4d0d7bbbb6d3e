package com.huawei.echannel.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 类的实现描述：输入法的键盘工具类
 */
public final class InputMethodUtils {

    /**
     * 输入法工具类
     */
    private static InputMethodManager imm;

    /**
     * 禁止类实例化
     */
    private InputMethodUtils() {
    }

    public static void show(Context context, View focusView) {
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(focusView, InputMethodManager.SHOW_FORCED);
    }

    /**
     * @param context Context Activity
     */
    public static void hide(Context context) {
        // context must be an Activity or the cast throws. Nothing is hidden while the decor view
        // does not exist yet or is not attached to a window.
        View view = ((Activity) context).getWindow().peekDecorView();
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && view.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 切换键盘显示与否状态(调用此方法相当于在没有开启键盘时掉用showInputMethod，在开启键盘后掉用hideInputMethod;)
     * 
     * @param context Context Activity
     */
    public static void toggle(Context context) {
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard when it is hidden and hides it when it is shown.
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 输入框获得焦点时弹出软键盘，失去焦点时隐藏软键盘（延迟300毫秒执行）
     *
     * @param hasFocus 输入框是否获得焦点
     * @param edit 输入框控件
     */
    public static void onFocusChange(final boolean hasFocus, final EditText edit) {
        final boolean isFocus = hasFocus;
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    // Gaining focus shows the keyboard, and a keyboard already on screen stays
                    // shown.
                    imm.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
                } else {
                    imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
                }
            }
        }, 300);
    }

    /**
     * 触摸屏幕，隐藏键盘 ，点击键盘外空白处隐藏软键盘 MotionEvent onTouchEvent(MotionEvent event)方法，在屏幕接收触摸事件的时候被调用
     */
    public static void hideInput(Context context, MotionEvent ev) {
        // Only ACTION_DOWN hides, so one gesture triggers one hide.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            hideInput(context);
        }
    }

    public static void hideInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 also hides a keyboard opened with SHOW_FORCED, which is what show,
        // toggle and onFocusChange use. context must be an Activity.
        imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(),
                0);
    }

}
