/*
 * An EditText that shows a clear icon in its right compound-drawable slot only while it has focus
 * and holds text, and empties itself when that icon is tapped. The view registers itself as its
 * own focus listener and text watcher, so focus changes and edits both recompute the icon's
 * visibility before passing the event on to the optional listeners set through setChangeListerner
 * and setTextChangedLister.
 */
package com.huawei.echannel.logisticsvisibity.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.huawei.echannel.logisticsvisibity.R;

/**
 * 带清除图标的输入框：有内容且有焦点时右侧显示清除图标，点图标清空
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher
{
    private Drawable mClearDrawable;
    
    private onFouceseChangeListerner mFocusListener;
    
    private TextChangedLister mTextListener;
    
    public ClearEditText(Context context)
    {
        this(context, null);
    }
    
    public ClearEditText(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.editTextStyle);
    }
    
    public ClearEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mClearDrawable = getResources().getDrawable(R.drawable.edit_clear);
        // setCompoundDrawables draws a drawable only within its bounds, so the intrinsic size is
        // set once here and the same instance is put back each time the icon is shown.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // Callers get focus changes through setChangeListerner, because replacing the view's own
        // focus listener would stop onFocusChange from updating the icon.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }
    
    public interface onFouceseChangeListerner
    {
        void onFocusChange(View view, boolean hasFocus);
    }
    
    public interface TextChangedLister
    {
        void afterTextChanged(Editable editable);
    }
    
    public void setChangeListerner(onFouceseChangeListerner listener)
    {
        mFocusListener = listener;
    }
    
    public void setTextChangedLister(TextChangedLister listener)
    {
        mTextListener = listener;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The tap counts only on ACTION_UP inside the strip between the text area and the right
        // padding, where the icon is drawn. Example: width 500, right padding 10 and a total right
        // padding of 50 (padding plus a 40-pixel icon) clear on any x strictly between 450 and
        // 490.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
            && event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight())
        {
            // Clearing fires onTextChanged, which hides the icon; the event still goes to super so
            // normal cursor handling runs.
            setText("");
        }
        return super.onTouchEvent(event);
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        setClearIconVisible(hasFocus && getText().length() > 0);
        if (mFocusListener != null)
        {
            mFocusListener.onFocusChange(v, hasFocus);
        }
    }
    
    private void setClearIconVisible(boolean visible)
    {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if (mClearDrawable != null)
        {
            setClearIconVisible(hasFocus() && s.length() > 0);
        }
    }
    
    @Override
    public void afterTextChanged(Editable s)
    {
        if (mTextListener != null)
        {
            mTextListener.afterTextChanged(s);
        }
    }
}
