/*
 * FrameLayout holding a content view and a right-hand menu view stacked on top of it. The menu's
 * visibility follows a flag toggled by showRightView, and hasClickRight reports that flag.
 */
package com.huawei.echannel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：中间是内容，右边是菜单。showRightView() 打开或收起右边的菜单，
 * 菜单打开时 hasClickRight() 为真。
 */
public class SlidingMenu extends FrameLayout {

    private View centerView;

    private View rightView;

    /**
     * True while the right menu is shown; it changes even when no right view is set yet.
     */
    private boolean rightShown;

    public SlidingMenu(Context context) {
        super(context);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterView(View view) {
        if (centerView != null) {
            removeView(centerView);
        }
        centerView = view;
        // Index 0 keeps the content beneath anything else in the frame, and any earlier content
        // view is removed first.
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setRightView(View view) {
        if (rightView != null) {
            removeView(rightView);
        }
        rightView = view;
        // Added last, so in the FrameLayout the menu draws above the content.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Applies the current flag, so a view set after a toggle opens or stays closed to match.
        view.setVisibility(rightShown ? VISIBLE : GONE);
    }

    /** 打开右边的菜单；已打开时收起 */
    public void showRightView() {
        // Each call flips the state: closed becomes open, open becomes closed.
        rightShown = !rightShown;
        if (rightView != null) {
            rightView.setVisibility(rightShown ? VISIBLE : GONE);
        }
    }

    /** 右边的菜单是否打开 */
    public boolean hasClickRight() {
        return rightShown;
    }
}
