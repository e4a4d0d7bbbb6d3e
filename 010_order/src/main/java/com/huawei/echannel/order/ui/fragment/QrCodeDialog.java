/*
 * Dialog that shows a QR code under a title, closing on a tap anywhere on its root view; the title
 * can be hidden with setQrcodeTitleVisiable.
 */
package com.huawei.echannel.order.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.echannel.order.R;

/**
 * 扫码安装的二维码，点击任意处关闭
 */
public class QrCodeDialog extends Dialog
{
    public QrCodeDialog(Context context, int type)
    {
        super(context, R.style.ExitDialogStyle);
        setContentView(R.layout.dialog_qrcode);
        ((TextView)findViewById(R.id.tv_qrcode_title)).setText(R.string.qrcode_title);
        findViewById(R.id.dialog_view).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }
    
    public void setQrcodeTitleVisiable(boolean visible)
    {
        // GONE rather than INVISIBLE, so a hidden title takes up no space.
        findViewById(R.id.tv_qrcode_title).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
