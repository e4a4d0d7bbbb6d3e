/*
 * Puts a clear icon in the end compound-drawable slot whenever the field holds text, and empties
 * the field when a touch is released over that slot. A text watcher keeps the icon in step with
 * every edit, so clearing the text hides the icon again through the same path.
 */
package com.huawei.echannel.provisibility.ui.wight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Edit text with a clear icon at its end, shown while it holds text; a tap on the icon empties it.
 */
public class ClearEditText extends EditText {

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Uses the platform edit-text style as the default, so the view looks like a plain
        // EditText.
        super(context, attrs, android.R.attr.editTextStyle);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClearIcon(s.length() > 0);
            }
        });
        // Covers text already set from the layout attributes, which arrives in the super
        // constructor before the watcher is added.
        showClearIcon(getText().length() > 0);
    }

    private void showClearIcon(boolean show) {
        Drawable icon = show ? getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null) : null;
        if (icon != null) {
            // The icon is given its intrinsic size as bounds, because setCompoundDrawables uses
            // the bounds the drawable already has.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        Drawable[] d = getCompoundDrawables();
        // Only the end slot changes, and the start, top and bottom drawables are kept.
        setCompoundDrawables(d[0], d[1], icon, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable icon = getCompoundDrawables()[2];
        // The icon's area is the right padding band: with a width of 300 and a total right padding
        // of 60, a release at any x above 240 clears the text.
        if (icon != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
