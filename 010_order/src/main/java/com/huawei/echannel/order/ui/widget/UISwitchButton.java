/*
 * CheckBox subclass for the settings switches; its only constructor takes XML attributes, so it is
 * created from layouts.
 */
package com.huawei.echannel.order.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 设置页的开关：点击切换选中状态，选中状态的变化通知 OnCheckedChangeListener
 */
public class UISwitchButton extends CheckBox
{
    public UISwitchButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
