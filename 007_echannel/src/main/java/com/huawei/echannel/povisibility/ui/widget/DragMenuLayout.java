/*
 * Shows a vertical column of image menu items that is dragged as one block inside this FrameLayout
 * and tapped to pick an item. setMenuItems fills the column and stores the listener. init anchors
 * the column bottom-right and attaches one touch listener to it, moving it by each finger delta,
 * clamped to the parent size read by a posted task. On release, a gesture under 3 px is hit-tested
 * against every item.
 */
package com.huawei.echannel.povisibility.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 可拖动的悬浮图标菜单
 * 
 */
public class DragMenuLayout extends FrameLayout
{
    private LinearLayout mContentRoot; // 要将所有功能按钮添加到这个容器里
    /**
     * Set from the column's parent, which is this layout, once the posted task runs; zero before
     * that.
     */
    private int mContentRootHeight;    // 宿主View的高度
    private int mContentRootWidth;     // 宿主View的宽度
    private OnMenuItemClickListener mMenuListener;

    public DragMenuLayout(Context context)
    {
        super(context);
        init(context);
    }

    public DragMenuLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
        readAttrsAndSet(context, attrs);
    }

    public DragMenuLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
        readAttrsAndSet(context, attrs);
    }

    private void init(Context context)
    {
        mContentRoot = new LinearLayout(context);
        mContentRoot.setOrientation(LinearLayout.VERTICAL);
        mContentRoot.setGravity(Gravity.CENTER_HORIZONTAL);
        mContentRoot.setOnTouchListener(new OnTouchListener()
        {
            /** 相对于预先记录的值，需要偏移的坐标值，偏移多少坐标值，view就移动多少。 */
            int startX_fix = 0, startY_fix = 0; // 计算按钮是否被点击用，如果按钮移动距离不超过3个像素则算点击事件。
            // Previous event's raw point for per-move deltas; startX_fix and startY_fix keep the
            // DOWN point for the tap test.
            int startX = 0, startY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                case MotionEvent.ACTION_DOWN: // 手指刚刚触屏
                    startX = (int) event.getRawX();
                    startY = (int) event.getRawY();
                    startX_fix = startX;
                    startY_fix = startY;
                    break;
                case MotionEvent.ACTION_MOVE:// 手指移动
                    int newX = (int) event.getRawX();
                    int newY = (int) event.getRawY();
                    int dx = newX - startX; // 实时偏移的x坐标
                    int dy = newY - startY; // 实时偏移的y坐标

                    // Example: a column 80x300 at top 400 dragged by dy=-450 gets top -50, which
                    // the top clamp turns into top 0, bottom 300.
                    int left = v.getLeft() + dx;     // 计算控件新的左边实际坐标
                    int top = v.getTop() + dy;       // 计算控件新的顶部实际坐标
                    int right = v.getRight() + dx;   // 计算控件新的右边实际坐标
                    int bottom = v.getBottom() + dy; // 计算控件新的底部实际坐标

                    // 控件不能移出宿主容器
                    if (top <= 0)
                    {
                        top = 0;
                        bottom = v.getHeight();
                    }
                    // Bottom is checked after top and left after right, so the later clamp decides
                    // when the column does not fit in the host.
                    if (bottom >= mContentRootHeight)
                    {
                        bottom = mContentRootHeight;
                        top = bottom - v.getHeight();
                    }
                    if (right >= mContentRootWidth)
                    {
                        right = mContentRootWidth;
                        left = mContentRootWidth - v.getWidth();
                    }
                    if (left <= 0)
                    {
                        left = 0;
                        right = v.getWidth();
                    }

                    // 更新控件在父窗口的ui布局
                    v.layout(left, top, right, bottom);

                    // 重置上一次新的坐标值
                    startX = newX;
                    startY = newY;
                    break;
                case MotionEvent.ACTION_UP: // 手指离开屏幕一瞬间
                    handleMenuItemClick(event);
                    break;
                default:
                    break;
                }

                // Consuming DOWN is what lets MOVE and UP arrive here; item clicks are reported
                // only through handleMenuItemClick.
                return true;
            }

            private void handleMenuItemClick(MotionEvent event)
            {
                int upY = (int) event.getRawY();
                int upX = (int) event.getRawX();

                int count = mContentRoot.getChildCount();
                for (int index = 0; index < count; index++)
                {
                    View itemImv = mContentRoot.getChildAt(index);

                    int[] iconPos = new int[2];
                    itemImv.getLocationOnScreen(iconPos);
                    Rect rect = new Rect(iconPos[0], iconPos[1], iconPos[0] + itemImv.getWidth(), iconPos[1]
                            + itemImv.getHeight());

                    // The tap test depends only on the gesture, so it gives the same answer for
                    // every item; an item is reported only when it passes and its screen rectangle
                    // also holds the release point.
                    if (Math.abs(upX - startX_fix) < 3 && Math.abs(upY - startY_fix) < 3) // 点击事件范围限定
                    {
                        if (rect.contains(upX, upY)) // 此次点击事件发生在控件内部
                        {
                            // The tag is the Integer array index set in setMenuItems, unboxed here
                            // for the listener.
                            if (mMenuListener != null)
                                mMenuListener.onMenuItemClick(itemImv, (Integer) itemImv.getTag());
                        }
                    }
                }
            }
        });

        // 根据自身工具条的父容器算出上层宿主容器的宽高
        mContentRoot.post(new Runnable()
        {
            @Override
            public void run()
            {
                mContentRootHeight = ((View) mContentRoot.getParent()).getHeight();
                mContentRootWidth = ((View) mContentRoot.getParent()).getWidth();
            }
        });

        FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        contentLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        addView(mContentRoot, contentLp);
    }

    private void readAttrsAndSet(Context context, AttributeSet attrs)
    {
    }

    /**
     * 添加悬浮图标菜单
     * @param menuImgRes
     * @param listener
     */
    public void setMenuItems(int[] menuImgRes, OnMenuItemClickListener listener)
    {
        // Null or empty input returns before anything changes, keeping the old items and the old
        // listener.
        if (menuImgRes == null || menuImgRes.length < 1)
            return;

        mMenuListener = listener;
        Context context = getContext();

        if (mContentRoot != null)
        {
            // Clears the previous items so repeated calls replace the menu rather than append to
            // it.
            mContentRoot.removeAllViews();
        }

        for (int i = 0; i < menuImgRes.length; i++)
        {
            // 将图标菜单添加到父容器
            ImageView imv = new ImageView(context);
            imv.setImageResource(menuImgRes[i]);
            imv.setTag(i);

            // Inserting at index 0 reverses the order: for resources {a, b, c} the column shows c,
            // b, a from top down, while each tag keeps its array index, so tapping the top item
            // reports 2.
            mContentRoot.addView(imv, 0);
        }
    }

    public interface OnMenuItemClickListener
    {
        public void onMenuItemClick(View itemImv, int menuIndex);
    }

}
