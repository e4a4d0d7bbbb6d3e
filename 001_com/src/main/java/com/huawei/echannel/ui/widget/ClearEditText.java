/*
 * EditText that shows a clear icon at its right edge only while it has focus and holds text;
 * tapping the icon empties the field. It listens to its own focus and text changes to keep the
 * icon in step, and forwards focus changes and after-text events to optional outside listeners.
 */
package com.huawei.echannel.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 输入框：获得焦点且有文字时右边显示清除图标，点击图标清空文字；焦点和文字变化转给外部监听
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable mClearDrawable;
    /**
     * Last focus state seen, kept so onTextChanged toggles the icon only while the field is
     * focused.
     */
    private boolean hasFoucs;
    private onFouceseChangeListerner mChangeListerner;
    private TextChangedLister mTextChangedLister;

    public interface onFouceseChangeListerner {
        void onFocusChange(View v, boolean hasFocus);
    }

    public interface TextChangedLister {
        void afterTextChanged(Editable s);
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Index 2 of the compound drawables is the right-hand one, so an icon set in the layout
        // XML is reused as the clear icon.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            // Falls back to the platform cancel icon when the layout gives no right drawable.
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables uses the drawable's current bounds, so they are set once to its
        // intrinsic size; without this the icon would draw with empty bounds.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // Starts hidden, because a new field has neither focus nor a need for clearing.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setChangeListerner(onFouceseChangeListerner listerner) {
        mChangeListerner = listerner;
    }

    public void setTextChangedLister(TextChangedLister lister) {
        mTextChangedLister = lister;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Counts only a finger lift inside the icon's strip: with width 300, total right padding
        // 60 and right padding 10, x must fall between 240 and 290.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            // Clearing the text fires onTextChanged, which hides the icon again while the field is
            // focused.
            setText("");
        }
        // The event still goes to EditText, so cursor placement and focus handling keep working.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        // Gaining focus with text present shows the icon; losing focus always hides it.
        setClearIconVisible(hasFocus && getText().length() > 0);
        if (mChangeListerner != null) {
            mChangeListerner.onFocusChange(v, hasFocus);
        }
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (hasFoucs) {
            // Shows the icon once text appears and hides it once the field is emptied, but only
            // while focused.
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Forwarded after the icon has been updated in onTextChanged, so an outside listener sees
        // the final text.
        if (mTextChangedLister != null) {
            mTextChangedLister.afterTextChanged(s);
        }
    }
}
