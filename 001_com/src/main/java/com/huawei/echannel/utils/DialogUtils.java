/*
 * Builds prompt dialogs through the dialog factory of a Context that implements IDialogContext.
 * createDialog and createLoadingDialog log an error and return null unless the context is both an
 * IDialogContext and an Activity. createDialogWithConfirm builds on createDialog and fills in the
 * title, message and two buttons only when a dialog was made. createDialogWithOneButton goes
 * straight to the factory.
 */
package com.huawei.echannel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.huawei.echannel.R;
import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.widget.dialog.IDialog;
import com.huawei.mjet.widget.dialog.IDialogContext;

/**
 *
 * DialogUtils业务处理类
 * 
 */
public final class DialogUtils {
    private static final String LOG_TAG = DialogUtils.class.getSimpleName();

    private DialogUtils() {
    }

    /**
     * 带两个Button、title和msg的确认提示框
     */
    public static IDialog createDialogWithConfirm(Context context, String msg,
            DialogInterface.OnClickListener certainClickListener) {
        // Null whenever the context fails createDialog's checks; this null is passed back, so
        // callers must check it before showing.
        IDialog dialog = createDialog(context);
        if (null != dialog) {
            dialog.setTitleText(context.getString(R.string.text_prompt));
            dialog.setBodyText(msg);
            dialog.setRightButton(context.getString(R.string.text_sure), certainClickListener);
            // Cancel only dismisses; the caller's listener is attached to the right-hand confirm
            // button alone.
            dialog.setLeftButton(context.getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }

    /**
     * 带一个Button、title和msg的确认提示框
     */
    public static IDialog createDialogWithOneButton(Context context, String msg,
            DialogInterface.OnClickListener certainClickListener) {
        // This casts without checking, so a context that does not implement IDialogContext throws
        // ClassCastException instead of producing null, and no Activity check is made.
        IDialog dialog = ((IDialogContext) context).getDialogFactory().createDialog(context, 1);
        dialog.setTitleText(context.getString(R.string.text_prompt));
        dialog.setBodyText(msg);
        dialog.setMiddleButton(context.getString(R.string.text_sure), certainClickListener);
        return dialog;
    }
    
    /**
     * 创建一个Dialog实例，Context参数必须是Activity的子类。
     * <p>
     * @param context Activity
     * @return Dialog实例。
     */
    public static IDialog createDialog(Context context) {
        IDialog dialog = null;
        if (context instanceof IDialogContext) {
            if (context instanceof Activity) {
                dialog = ((IDialogContext) context).getDialogFactory().createMJetDialog(context);
                // The back key can cancel the dialog, but a touch outside it does not close it.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                LogTools
                        .e(LOG_TAG,
                                "The Context must be An Activity. Otherwise, the warnning dialog can not be created");
            }
        } else {
            LogTools
                    .e(LOG_TAG,
                            "The Context must implement IDialogContext. Otherwise, the warnning dialog can not be created");
        }

        return dialog;
    }
    
    /**
     * 创建一个ProgressDialog实例，Context参数必须是Activity的子类。
     * <p>
     * @param context Activity
     * @return Dialog实例。
     */
    public static IDialog createLoadingDialog(Context context) {
        IDialog dialog = null;
        
        if (context instanceof IDialogContext) {
            if (context instanceof Activity) {
                // Comes from the factory's progress variant, under the same Activity and
                // IDialogContext checks and cancel rules as createDialog.
                dialog = ((IDialogContext) context).getDialogFactory().createMJetProgressDialog(
                        context, 12);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                LogTools
                        .e(LOG_TAG,
                                "The Context must be An Activity. Otherwise, the warnning dialog can not be created");
            }
        } else {
            LogTools
                    .e(LOG_TAG,
                            "The Context must implement IDialogContext. Otherwise, the warnning dialog can not be created");
        }

        return dialog;
    }
}
