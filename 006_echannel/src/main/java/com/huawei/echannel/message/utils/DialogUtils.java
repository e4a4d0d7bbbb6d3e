/*
 * Builds the plug-in's dialogs. One is a loading dialog. The other is a confirm dialog whose
 * message fills the title view, whose confirm button runs the caller's listener and whose cancel
 * button dismisses it.
 */
package com.huawei.echannel.message.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.echannel.message.R;
import com.huawei.echannel.message.ui.widget.LoadingDialog;

/**
 * 对话框
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static Dialog getLoadingDialog(Context context) {
        return new LoadingDialog(context);
    }

    /** 确认对话框（布局 dialog_confirm_layout）：确定执行 confirm，取消关闭 */
    public static Dialog getEchannelDialog(Context context, String message, View.OnClickListener confirm) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_confirm_layout);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(message);
        // Only the caller's listener is attached here, so the confirm button does not dismiss the
        // dialog unless that listener does so.
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(confirm);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
