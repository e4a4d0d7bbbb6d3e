/*
 * Wraps layout_confirm_dialog in a themed Dialog. The constructor looks up its five views once,
 * and every setter writes to one of them, so callers set text and listeners after construction.
 * The one-argument constructor uses ExitDialogStyle.
 */
package com.huawei.echannel.isupply.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.echannel.isupply.R;

/**
 * Confirm dialog (title hidden by default, content, confirm and cancel); cancel dismisses unless
 * another listener is set. While loading, the buttons give way to a progress indicator.
 */
public class PromtDialog extends Dialog
{
    private TextView title;

    private TextView content;

    private Button confirm;

    private Button cancel;

    private ProgressBar loading;

    public PromtDialog(Context context)
    {
        this(context, R.style.ExitDialogStyle);
    }

    public PromtDialog(Context context, int theme)
    {
        super(context, theme);
        setContentView(R.layout.layout_confirm_dialog);
        title = (TextView)findViewById(R.id.dialog_title);
        content = (TextView)findViewById(R.id.tv_content);
        confirm = (Button)findViewById(R.id.btn_confirm);
        cancel = (Button)findViewById(R.id.btn_cancel);
        loading = (ProgressBar)findViewById(R.id.image_loading);
        // The dismissing listener is installed last, as the default. A later setCancelClick
        // replaces it, because a view holds a single click listener.
        setCancelClick(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }

    public void setTitleVisibility(boolean visible)
    {
        // GONE rather than INVISIBLE, so a hidden title takes no space in the layout.
        title.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setContent(String text)
    {
        content.setText(text);
    }

    public void setConfirmText(String text)
    {
        confirm.setText(text);
    }

    public void setConfirmClick(View.OnClickListener listener)
    {
        confirm.setOnClickListener(listener);
    }

    public void setCancelClick(View.OnClickListener listener)
    {
        cancel.setOnClickListener(listener);
    }

    /**
     * Passing true shows the progress bar and hides both buttons, and passing false reverses this.
     * The content text is replaced either way, so restoring the buttons also needs a fresh
     * message.
     */
    public void setLoadingVisable(String text, boolean visible)
    {
        content.setText(text);
        loading.setVisibility(visible ? View.VISIBLE : View.GONE);
        confirm.setVisibility(visible ? View.GONE : View.VISIBLE);
        cancel.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
