/*
 * Shows a dialog built from the loading layout whose image restarts the loading animation each
 * time show() is called; touching outside the dialog does not cancel it.
 */
package com.huawei.echannel.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.huawei.echannel.R;

public class LoadingDialog extends Dialog {
    private ImageView image;

    public LoadingDialog(Context context) {
        super(context, R.style.widget_loading_dialog);
        setContentView(R.layout.loading_dialog);
        image = (ImageView) findViewById(R.id.loading_img);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        // Clearing first drops any animation left from an earlier show, so the newly loaded one
        // starts from its beginning.
        image.clearAnimation();
        startAnimation();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void startAnimation() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.loading);
        image.startAnimation(anim);
    }
}
