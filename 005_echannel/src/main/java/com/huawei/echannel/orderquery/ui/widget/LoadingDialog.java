/*
 * A dialog with the loading_dialog layout; setCancelable(false) stops back presses from dismissing
 * it, so whoever shows it must dismiss it.
 */
package com.huawei.echannel.orderquery.ui.widget;

import android.app.Dialog;
import android.content.Context;

import com.huawei.echannel.orderquery.R;

/**
 * 请求期间显示的加载框（loading_dialog 布局，不可取消）
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.widget_loading_dialog);
        setContentView(R.layout.loading_dialog);
        setCancelable(false);
    }
}
