/*
 * Dialog that shows the app's install QR code image as its whole content and closes when the image
 * is tapped. The type argument is accepted but not read here.
 */
package com.huawei.echannel.ui.activity.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.huawei.echannel.R;

/**
 * 扫码安装应用的二维码弹框（与 QrCodeActivity 同一张图），点击任意处关闭。
 * type 是调用方（3：设置页）。
 */
public class QrCodeDialog extends Dialog {

    public QrCodeDialog(Context context, int type) {
        super(context);
        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView ivQrCode = new ImageView(context);
        ivQrCode.setImageResource(R.drawable.qrcode);
        // The image fills the dialog, so tapping it dismisses the dialog.
        ivQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(ivQrCode);
    }
}
