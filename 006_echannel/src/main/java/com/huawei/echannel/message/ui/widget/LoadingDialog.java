/*
 * Dialog shown while a request runs, with a fixed layout; touches outside it do not dismiss it.
 */
package com.huawei.echannel.message.ui.widget;

import android.app.Dialog;
import android.content.Context;

import com.huawei.echannel.message.R;

/**
 * 请求进行中的加载对话框（布局 loading_dialog）
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.loading_dialog);
        setCanceledOnTouchOutside(false);
    }
}
