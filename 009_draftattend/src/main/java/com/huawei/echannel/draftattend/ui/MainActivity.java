/*
 * Minimal screen whose content is the fragment_main layout, with no listeners and no data
 * preparation.
 */
package com.huawei.echannel.draftattend.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.echannel.draftattend.R;

public class MainActivity extends BasicActivity
{
    @Override
    protected void initListener()
    {
    }
    
    @Override
    @SuppressLint("InflateParams")
    protected View initView()
    {
        // Passing a null root inflates without a parent, which is why the InflateParams lint
        // warning is suppressed.
        return LayoutInflater.from(this).inflate(R.layout.fragment_main, null);
    }
    
    @Override
    protected void prepareData()
    {
    }
}
