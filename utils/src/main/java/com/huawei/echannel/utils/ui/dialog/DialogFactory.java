/*
 * Builds a loading dialog in one of two themes, with a mark that spins without end and touches
 * outside the dialog ignored.
 */
package com.huawei.echannel.utils.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.huawei.echannel.utils.R;

/**
 * 加载对话框。
 */
public final class DialogFactory {

    /** 半透明遮罩，背景变暗 */
    public static final int STYLE_TRANSLUCENT = 0;

    /** 全透明，背景不变 */
    public static final int STYLE_TRANSPARENT = 1;

    private DialogFactory() {
    }

    /**
     * A loading dialog whose mark turns while shown; the back key closes it.
     */
    public static Dialog createLoadingDialog(Context context, int dialogStyle) {
        // Only STYLE_TRANSPARENT picks the transparent theme; STYLE_TRANSLUCENT and any unknown
        // value, such as 5, get the translucent one.
        int theme = STYLE_TRANSPARENT == dialogStyle ? R.style.ulib_loading_dialog_transparent
                : R.style.ulib_loading_dialog_translucent;
        Dialog dialog = new Dialog(context, theme);
        View content = View.inflate(context, R.layout.ulib_view_dialog_load_eye, null);
        // One full turn about the view's own centre (pivot 0.5, 0.5 relative to itself), taking
        // 1000 ms per turn and repeating without end.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        content.findViewById(R.id.iv_wait_dialog).startAnimation(rotate);
        dialog.setContentView(content);
        // Touches outside are ignored but cancelable is left as it was, which is why the back key
        // still closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
