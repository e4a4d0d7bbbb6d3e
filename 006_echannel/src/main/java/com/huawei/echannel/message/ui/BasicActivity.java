/*
 * Base activity for the message screens. initContentView runs prepareData, initView,
 * setContentView, initListener and initDatas in that fixed order, so data setup comes before the
 * view is built and listeners exist before the first data is loaded. initViewHead builds a shared
 * head bar whose left area closes the screen.
 */
package com.huawei.echannel.message.ui;

import android.view.View;

import com.huawei.echannel.message.R;
import com.huawei.echannel.message.db.DBHelper;
import com.huawei.echannel.message.ui.widget.HeadView;
import com.huawei.echannel.utils.DisplayUtils;

/**
 * 统一的Activity父类，用于处理公共逻辑部分<br>
 * 
 */
public abstract class BasicActivity extends com.huawei.echannel.utils.ui.BasicActivity {

    protected HeadView mHeadView;

    protected void initDatas() {

    }

    protected void prepareData() {
        // The shared database helper is set up only once, by the first screen whose prepareData
        // finds no manager.
        if (DBHelper.getManager() == null) {
            DBHelper.init(this);
        }
    }

    protected abstract void initListener();

    protected abstract View initView();

    protected View initViewHead() {
        // 设置各个视图元素实现
        mHeadView = new HeadView(View.inflate(this, R.layout.layout_head_view, null));
        mHeadView.setTitleText(R.string.app_name);
        mHeadView.setLeftContainerVisibility(View.VISIBLE);
        // 设置左边左按钮 背景、默认点击事件
        mHeadView.setLeftFirstButtonVisibility(View.VISIBLE);
        mHeadView.setLeftFirstButtonImageResource(R.drawable.head_left);
        mHeadView.setLeftContainerClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BasicActivity.this.finish();
            }
        });
        // 左侧两个按钮本身不响应点击，由左侧容器处理
        mHeadView.getLeftSecondButton().getContentView().setClickable(false);
        mHeadView.getLeftSecondButton().setClickable(false);
        mHeadView.getLeftFirstButton().getContentView().setClickable(false);
        mHeadView.getLeftFirstButton().setClickable(false);
        // 10 dp is converted to pixels for the screen density, which gives the same side padding
        // on every device. Only the left and right padding are set.
        int padding = DisplayUtils.dip2px(context, 10.0F);
        mHeadView.getLeftFirstButton().setPadding(padding, 0, padding, 0);  
        mHeadView.getRightFirstButton().setPadding(padding, 0, padding, 0);
        mHeadView.getRightSecondButton().setPadding(padding, 0, padding, 0);

        return mHeadView.getHeadView();
    }

    protected void initContentView(View mHeadView) {
        prepareData();
        View body = initView();
        // A screen without a body of its own keeps only the head view.
        if (body != null) {
            // A null body skips setContentView, leaving whatever content view the activity already
            // has.
            setContentView(body);
        }
        initListener();
        initDatas();
    }

}
