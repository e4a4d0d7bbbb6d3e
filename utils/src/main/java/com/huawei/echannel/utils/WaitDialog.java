/*
 * Keeps one ProgressDialog and reuses it for as long as callers pass the same context.
 */
package com.huawei.echannel.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 等待框：show 显示带文字的进度框，dismiss 关闭；换了界面则重新创建。
 */
public class WaitDialog {

    private ProgressDialog mDialog;

    public void show(Context context, String message) {
        if (!AppPackUtils.canDoDialog(context)) {
            return;
        }
        // A different context, such as a new activity, gets a fresh dialog because the old one
        // belongs to the previous window; that old dialog is dismissed first if it is showing.
        if (mDialog == null || mDialog.getContext() != context) {
            dismiss(context);
            mDialog = new ProgressDialog(context);
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.setMessage(message);
        mDialog.show();
    }

    public void dismiss(Context context) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
