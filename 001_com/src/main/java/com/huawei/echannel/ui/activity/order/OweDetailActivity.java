/*
 * Shows the details of one owed material item. onCreate reads an OwingMaterialInfo from the
 * serializable "OwingMaterialVO" extra, finds the eight TextViews, and copies one getter value
 * into each. Nothing is fetched, so the screen shows only what the caller passed in and does not
 * change afterwards.
 */
package com.huawei.echannel.ui.activity.order;

import android.os.Bundle;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.OwingMaterialInfo;
import com.huawei.echannel.ui.activity.BasicActivity;
import com.huawei.echannel.ui.widget.HeadView;

/**
 * 欠料详情
 * 
 */
public class OweDetailActivity extends BasicActivity {

    /**
     * 数据
     */
    private OwingMaterialInfo owingMaterialVO;
    /**
     * UI控件
     */
    private TextView tv_materialName, tv_owesMaterialCode, tv_owesMaterialDesc, tv_owesMaterialCount,
            tv_reissueMaterialAsdDate, tv_dispatchMaterialDate, tv_owesMaterialAsdDate, tv_materialAddress;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lepus_activity_owe_detail);
        owingMaterialVO = (OwingMaterialInfo) getIntent().getSerializableExtra("OwingMaterialVO");
        // initVeiws must run before setData, because setData writes into the views it looks up.
        initVeiws();
        setData();
    }

    /**
     * 设置标题栏
     * 
     * @param headView
     *            标题栏
     */
    protected void initHeadView(HeadView headView) {
        super.initHeadView(headView);
        // The title is read from resources as a String instead of being passed as a resource id.
        headView.setTitleText(getResources().getString(R.string.title_owe_details));
    }

    /**
     * 获取ui
     */
    private void initVeiws() {
        tv_materialName = (TextView) findViewById(R.id.tv_materialName);
        tv_owesMaterialCode = (TextView) findViewById(R.id.tv_owesMaterialCode);
        tv_owesMaterialDesc = (TextView) findViewById(R.id.tv_owesMaterialDesc);
        tv_owesMaterialCount = (TextView) findViewById(R.id.tv_owesMaterialCount);
        tv_reissueMaterialAsdDate = (TextView) findViewById(R.id.tv_reissueMaterialAsdDate);
        tv_dispatchMaterialDate = (TextView) findViewById(R.id.tv_dispatchMaterialDate);
        tv_owesMaterialAsdDate = (TextView) findViewById(R.id.tv_owesMaterialAsdDate);
        tv_materialAddress = (TextView) findViewById(R.id.tv_materialAddress);
    }

    /**
     * 显示数据
     */
    private void setData() {
        // Every field comes from the object read in onCreate, and each view gets exactly one
        // value.
        tv_materialName.setText(owingMaterialVO.getMaterialName());
        tv_owesMaterialCode.setText(owingMaterialVO.getOwesMaterialCode());
        tv_owesMaterialDesc.setText(owingMaterialVO.getOwesMaterialDesc());
        tv_owesMaterialCount.setText(owingMaterialVO.getOwesMaterialCount());
        tv_reissueMaterialAsdDate.setText(owingMaterialVO.getReissueMaterialAsdDate());
        tv_dispatchMaterialDate.setText(owingMaterialVO.getDispatchMaterialDate());
        tv_owesMaterialAsdDate.setText(owingMaterialVO.getOwesMaterialAsdDate());
        tv_materialAddress.setText(owingMaterialVO.getMaterialAddress());
    }
}
