/*
 * Shows a screen whose only behaviour is inflating the order_product_statics layout, with no
 * listeners, data loading or state of its own.
 */
package com.huawei.echannel.ui.activity.isorder;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.echannel.R;

/**
 * @ClassName com.huawei.echannel.ui.activity.isorder.OrderProductStatics
 */
public class OrderProductStatics extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_product_statics);
    }
}
