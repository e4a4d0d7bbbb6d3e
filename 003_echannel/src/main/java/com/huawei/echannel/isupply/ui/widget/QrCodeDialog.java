package com.huawei.echannel.isupply.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.huawei.echannel.isupply.R;

/**
 * The QR code that installs the order visibility app; a tap anywhere closes it. Only one code is
 * shipped, so every type shows it.
 */
public class QrCodeDialog extends Dialog
{
    public QrCodeDialog(Context context, int type)
    {
        super(context, R.style.ExitDialogStyle);
        setContentView(R.layout.dialog_qrcode);
        findViewById(R.id.dialog_view).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }
}
