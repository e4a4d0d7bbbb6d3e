/*
 * Base screen that builds a shared header with a back action and fixes the order in which
 * subclasses prepare data, create their view, attach listeners and load data.
 */
package com.huawei.echannel.draftattend.ui;

import android.view.View;

import com.huawei.echannel.draftattend.R;
import com.huawei.echannel.draftattend.ui.widget.HeadView;
import com.huawei.echannel.utils.DisplayUtils;

/**
 * 基本的Activity，其他Activity需要继承这个Activity
 */
public abstract class BasicActivity extends com.huawei.echannel.utils.ui.BasicActivity
{
    protected HeadView mHeadView;
    
    protected void prepareData()
    {
    }
    
    protected void initDatas()
    {
    }
    
    protected View initViewHead()
    {
        mHeadView = new HeadView(View.inflate(this, R.layout.layout_head_view, null));
        mHeadView.setTitleText(R.string.app_name);
        mHeadView.setLeftContainerVisibility(View.VISIBLE);
        mHeadView.setLeftFirstButtonVisibility(View.VISIBLE);
        mHeadView.setLeftFirstButtonImageResource(R.drawable.head_left);
        // A click anywhere in the left container finishes the activity.
        mHeadView.setLeftContainerClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        
        // Both left buttons are made non-clickable so they do not consume taps, which then reach
        // the left container's finish listener.
        mHeadView.getLeftSecondButton().getContentView().setClickable(false);
        mHeadView.getLeftSecondButton().setClickable(false);
        mHeadView.getLeftFirstButton().getContentView().setClickable(false);
        mHeadView.getLeftFirstButton().setClickable(false);
        // 10dp converted to pixels for the screen density, applied as horizontal padding to three
        // header buttons.
        int padding = DisplayUtils.dip2px(context, 10);
        mHeadView.getLeftFirstButton().setPadding(padding, 0, padding, 0);
        mHeadView.getRightFirstButton().setPadding(padding, 0, padding, 0);
        mHeadView.getRightSecondButton().setPadding(padding, 0, padding, 0);
        return mHeadView.getHeadView();
    }
    
    protected void initContentView(View headView)
    {
        // prepareData runs before initView so the view can use prepared data, and initListener
        // follows setContentView so the views it wires already exist.
        prepareData();
        setContentView(initView());
        initListener();
        initDatas();
    }
    
    protected abstract void initListener();
    
    protected abstract View initView();
}
