/*
 * Builds a loading dialog in the widget_loading_dialog style that starts the loading animation on
 * its image when constructed. Back can cancel it, but a touch outside the dialog does not.
 */
package com.huawei.echannel.provisibility.ui.wight;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.huawei.echannel.provisibility.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.widget_loading_dialog);
        setContentView(R.layout.loading_dialog);
        ImageView image = (ImageView) findViewById(R.id.loading_img);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.loading);
        image.startAnimation(anim);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }
}
