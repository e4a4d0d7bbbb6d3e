/*
 * EditText that shows a clear icon in its right compound-drawable slot while it has text, and
 * empties itself when that icon is tapped. A text watcher keeps the icon in step with the content,
 * and the touch handler tests taps against the right edge.
 */
package com.huawei.echannel.draftattend.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 搜索框：有文字时右边显示清除图标，点击图标清空文字
 */
public class ClearEditText extends EditText
{
    private Drawable clearDrawable;
    
    public ClearEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its intrinsic size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        showClear(getText().length() > 0);
        addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                showClear(s.length() > 0);
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
    }
    
    private void showClear(boolean visible)
    {
        // Slots 0 to 3 are left, top, right and bottom. Only the right slot changes, so drawables
        // set from layout attributes are kept.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // getTotalPaddingRight includes the right drawable's width, so an ACTION_UP whose x lies
        // beyond width minus that value is on the icon. That event is consumed and normal touch
        // handling is skipped.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
            && event.getX() > getWidth() - getTotalPaddingRight())
        {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
