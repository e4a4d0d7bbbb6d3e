/*
 * Shows, hides and toggles the soft keyboard through the system InputMethodManager. Each method
 * looks the manager up from the given context. Some also store it in the shared static imm field,
 * but every call fetches it again before use, so no call depends on an earlier one. The methods
 * that cast the context to Activity need an Activity context.
 */
package com.huawei.echannel.povisibility.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 功能、职责：input方法工具类
 */
public final class InputMethodUtils {
    private static  InputMethodManager imm;
    /**
     * private constructor
     */
    private InputMethodUtils() {

    }
    
    public static void show(Context context, View focusView) {
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE) ;
        /*
         * 第一个参数：需要获取焦点的view
         * 第二个参数：显示方式，SHOW_FORCED 强制显示
         */
       imm.showSoftInput(focusView, InputMethodManager.SHOW_FORCED);
    }

	public static void hide(Context context) {
		// 隐藏软键盘
		View v = ((Activity) context).getWindow().peekDecorView();
		// peekDecorView returns null before the window's view exists, and the token is null while
		// the view is detached; in either case nothing is hidden.
		imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (null != v && v.getWindowToken()!= null) {
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
	}
    /***
     * 切换软键盘的显示状态
     *
     * @param context
     */
    public static void toggle(Context context) {
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        /**
         * 第一个参数：显示方式
         * 第二个参数：InputMethodManager.HIDE_NOT_ALWAYS  隐藏方式
         */
         imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /***
     * 根据参数判断EditView是否获取焦点
     * 弹出软键盘
     */
	public static void onFocusChange(final boolean hasFocus,final EditText edit){
		boolean isFocus = hasFocus;
		// The work runs 300 ms later on the calling thread's Looper, so this must be called from a
		// thread that has one, normally the UI thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
                InputMethodManager imm = (InputMethodManager)
                        edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    // Toggling shows the keyboard if it is hidden, but hides it if it is already
                    // shown.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
                }
			}
		}, 300);
	}

    /***
     * 获取点击事件，应用最外侧创建视图的Context
     * 隐藏当前的软键盘
     */
    public static void hideInput(Context context,MotionEvent ev) {
        // Only the first touch of a gesture hides the keyboard; the moves and lifts of the same
        // gesture do nothing.
        if(ev.getAction()==MotionEvent.ACTION_DOWN){
           hideInput(context);
        }
    }

    /**
     * 获取上下文（应用最外层视图对象Acitivity）
     * 关闭自身Acitvity中软键盘
     */
    public static void hideInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Unlike hide, getDecorView creates the decor view if needed, so the view is not checked
        // for null here.
        imm.hideSoftInputFromWindow(((Activity) context).getWindow()
                .getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
}
