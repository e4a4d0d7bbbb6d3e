/*
 * Text field that shows a clear icon on the right while it holds text, and clears itself when a
 * touch is released over that icon.
 */
package com.huawei.echannel.message.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 搜索框：有文字时右侧的清除图标（R.drawable.del_icon）点一下清空
 */
public class ClearEditText extends EditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Runs on every edit, so the icon appears with the first character and disappears once the
        // text is empty; resource 0 removes it.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, text.length() > 0 ? com.huawei.echannel.message.R.drawable.del_icon : 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right-hand drawable. The hit area is the right padding plus the icon
        // width, measured in from the view's right edge, and the touch is consumed only on
        // release.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
