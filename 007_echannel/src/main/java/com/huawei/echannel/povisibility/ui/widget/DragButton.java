/*
 * Builds a floating text button that can be dragged inside this FrameLayout and reports a tap to a
 * listener. init creates the TextView and pins it bottom-right with 20dp margins. Its touch
 * listener moves the button by each finger delta, clamped to the host size held in
 * mContentRootWidth and mContentRootHeight, which a task posted from init fills in. On release, a
 * gesture that barely moved and ends over the button calls the registered OnButtonClickListener.
 */
package com.huawei.echannel.povisibility.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.utils.DisplayUtils;

/**
 * 可拖动的悬浮按钮，拖动范围限制在宿主容器内
 * 
 */
public class DragButton extends FrameLayout
{

    private TextView mActionBtn;    // 工具条按钮
    /**
     * Filled by the posted task in init from this layout's own height; the drag clamps use it as
     * the lower edge, and it stays zero until that task runs.
     */
    private int mContentRootHeight; // 宿主View的高度
    private int mContentRootWidth;  // 宿主View的宽度
    private OnButtonClickListener mOnButtonClickListener;

    /**
     * Built from code, the button skips readAttrsAndSet and so gets no label text.
     */
    public DragButton(Context context)
    {
        super(context);
        init(context);
    }

    public DragButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
        readAttrsAndSet(context, attrs);
    }

    public DragButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
        readAttrsAndSet(context, attrs);
    }

    private void init(Context context)
    {
        mActionBtn = new TextView(context);
        int padding = DisplayUtils.dip2px(getContext(), 8);
        
        mActionBtn.setPadding(padding, padding, padding, padding);
        mActionBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_cancel_all_normal));
        mActionBtn.setTextColor(Color.WHITE);
        
        // 给悬浮按钮设置拖动事件监听
        mActionBtn.setOnTouchListener(new OnTouchListener()
        {
            /** 相对于预先记录的值，需要偏移的坐标值，偏移多少坐标值，view就移动多少。 */
            int startX_fix = 0, startY_fix = 0; // 计算按钮是否被点击用，如果按钮移动距离不超过3个像素则算点击事件。
            // Raw point of the previous event; each MOVE measures its delta from here and then
            // overwrites it, while the _fix pair keeps the DOWN point for the tap test.
            int startX = 0, startY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                case MotionEvent.ACTION_DOWN: // 手指刚刚触屏
                    // Raw screen coordinates are used so the delta is not skewed by the button
                    // moving under the finger, as view-relative coordinates would be.
                    startX = (int) event.getRawX();
                    startY = (int) event.getRawY();
                    startX_fix = startX;
                    startY_fix = startY;
                    break;
                case MotionEvent.ACTION_MOVE: // 手指移动
                    int newX = (int) event.getRawX();
                    int newY = (int) event.getRawY();
                    int dx = newX - startX; // 实时偏移的x坐标
                    int dy = newY - startY; // 实时偏移的y坐标

                    // The new bounds keep the button's size; e.g. a 100x60 button at left 900, top
                    // 500 moved by dx=30, dy=-10 gets bounds 930, 490, 1030, 550.
                    int left = v.getLeft() + dx;     // 计算控件按钮新的左边实际坐标
                    int top = v.getTop() + dy;       // 计算控件按钮新的顶部实际坐标
                    int right = v.getRight() + dx;   // 计算控件按钮新的右边实际坐标
                    int bottom = v.getBottom() + dy; // 计算控件按钮新的底部实际坐标

                    // 控件不能移出宿主容器
                    if (top <= 0)
                    {
                        top = 0;
                        bottom = v.getHeight();
                    }
                    // The bottom clamp runs after the top clamp, so the bottom edge decides if the
                    // button is taller than the host; likewise the left clamp, run last, decides
                    // over the right one.
                    if (bottom >= mContentRootHeight)
                    {
                        bottom = mContentRootHeight;
                        top = bottom - v.getHeight();
                    }
                    // With a host 1000 wide, a 100-wide button pushed to right 1030 is set back to
                    // left 900, right 1000.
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
                    int upY = (int) event.getRawY();
                    int upX = (int) event.getRawX();

                    int[] iconPos = new int[2];
                    mActionBtn.getLocationOnScreen(iconPos);
                    Rect rect = new Rect(iconPos[0], iconPos[1], iconPos[0] + mActionBtn.getWidth(), iconPos[1]
                            + mActionBtn.getHeight());

                    // 确定上下左右移动移过的距离
                    if (Math.abs(upX - startX_fix) < 3 && Math.abs(upY - startY_fix) < 3) // 点击事件范围限定
                    {
                        // A click needs under 3 px of travel on both axes since DOWN and a release
                        // point inside the button's screen rectangle.
                        if (rect.contains(upX, upY)) // 此次点击事件发生在控件内部
                        {
                            if (mOnButtonClickListener != null)
                                mOnButtonClickListener.onButtonClick(mActionBtn);
                        }
                    }
                    break;
                default:
                    break;
                }

                // Returning true consumes DOWN, which MOVE and UP need in order to reach this
                // listener; the TextView's own click handling never sees the gesture, so taps are
                // reported only through the UP branch.
                return true;
            }
        });

        // 算出上层宿主容器的高宽
        post(new Runnable()
        {
            @Override
            public void run()
            {
                mContentRootHeight = getHeight();
                mContentRootWidth = getWidth();
            }
        });

        // Gravity and margins set only the starting place; dragging moves the button through
        // layout() without changing these params, so a later layout pass of this FrameLayout
        // places it here again.
        FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        contentLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        contentLp.rightMargin = DisplayUtils.dip2px(context, 20);
        contentLp.bottomMargin = DisplayUtils.dip2px(context, 20);

        addView(mActionBtn, contentLp);
    }

    private void readAttrsAndSet(Context context, AttributeSet attrs)
    {
        // Index 0 of the styleable is read as the label; getString returns null when the attribute
        // is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DragButtonStyle);

        // 第一个属性为按钮文字
        String btnTxt = typedArray.getString(0);
        typedArray.recycle();

        mActionBtn.setText(btnTxt);
    }

    /**
     * 设置悬浮工具条按钮点击监听
     * @param onButtonClickListener
     */
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener)
    {
        this.mOnButtonClickListener = onButtonClickListener;
    }

    /**
     * The listener receives the inner TextView, not this DragButton.
     */
    public interface OnButtonClickListener
    {
        public void onButtonClick(View itemImv);
    }
}
