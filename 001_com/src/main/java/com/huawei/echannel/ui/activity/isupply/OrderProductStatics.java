/*
 * Shows only the product statistics layout; it reads none of the extras its caller puts in the
 * intent.
 */
package com.huawei.echannel.ui.activity.isupply;

import android.os.Bundle;

import com.huawei.echannel.R;
import com.huawei.echannel.ui.activity.BasicIsupplyActivity;

/**
 * 产品统计
 */
public class OrderProductStatics extends BasicIsupplyActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_product_statics);
    }
}
