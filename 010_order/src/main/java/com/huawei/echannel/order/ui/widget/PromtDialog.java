/*
 * Confirmation dialog with a message, a confirm button and a cancel button. Cancel dismisses the
 * dialog, while the confirm action comes from the caller. That caller can then switch the dialog
 * into a loading state with setLoadingVisable and must close it itself when done.
 */
package com.huawei.echannel.order.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.echannel.order.R;

/**
 * 确认对话框：内容、确定和取消；确定后可以换成加载中的提示
 */
public class PromtDialog extends Dialog
{
    private TextView tvContent;
    
    private Button btnConfirm;
    
    private Button btnCancel;
    
    private ProgressBar loading;
    
    public PromtDialog(Context context)
    {
        // Uses the same ExitDialogStyle theme as the plug-in's other dialogs.
        this(context, R.style.ExitDialogStyle);
    }
    
    public PromtDialog(Context context, int theme)
    {
        super(context, theme);
        setContentView(R.layout.layout_confirm_dialog);
        tvContent = (TextView)findViewById(R.id.tv_content);
        btnConfirm = (Button)findViewById(R.id.btn_confirm);
        btnCancel = (Button)findViewById(R.id.btn_cancel);
        loading = (ProgressBar)findViewById(R.id.image_loading);
        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }
    
    public void setContent(String content)
    {
        tvContent.setText(content);
    }
    
    public void setConfirmClick(View.OnClickListener listener)
    {
        btnConfirm.setOnClickListener(listener);
    }
    
    /**
     * 显示加载提示时隐藏两个按钮，不能再次确认
     */
    public void setLoadingVisable(String text, boolean visible)
    {
        // The message is replaced in both states. For example, setLoadingVisable("Saving", true)
        // hides both buttons and shows the spinner, and (msg, false) brings the buttons back with
        // msg as the text.
        tvContent.setText(text);
        loading.setVisibility(visible ? View.VISIBLE : View.GONE);
        btnConfirm.setVisibility(visible ? View.GONE : View.VISIBLE);
        btnCancel.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
