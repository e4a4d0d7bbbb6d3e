/*
 * Search screen with no listeners and a null body view, so initContentView skips setContentView
 * for it.
 */
package com.huawei.echannel.message.ui.activity;

import android.view.View;

import com.huawei.echannel.message.ui.BasicActivity;

/**
 * 在线讨论搜索<br>
 * 
 */
public class DiscussOnLineSearchActivity extends BasicActivity {

    @Override
    protected void initListener() {

    }

    @Override
    protected View initView() {
        return null;
    }

}
