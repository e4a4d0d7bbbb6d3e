/*
 * A modal spinner: a ProgressBar in a wait_dialog-styled dialog that a touch outside does not
 * close, though the back key still cancels it.
 */
package com.huawei.echannel.logisticsvisibity.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.huawei.echannel.logisticsvisibity.R;

/**
 * 加载中的转圈对话框
 */
public class LoadingDialog extends Dialog
{
    public LoadingDialog(Context context)
    {
        super(context, R.style.wait_dialog);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
