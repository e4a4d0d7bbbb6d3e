/*
 * Wraps a Dialog whose content is an inflated layout holding a title, a center text, and yes and
 * no buttons. Callers reach those views through the getters to fill in text and listeners, then
 * call show and dismiss. Sizing, transparency and bottom placement change the dialog's window
 * attributes and can be applied after construction.
 */
package com.huawei.echannel.orderquery.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.BoringLayout;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.echannel.orderquery.R;

public class CustomerDialog {

    private Dialog mDialog;
    private View mRootView;
    private TextView mTitle;
    private TextView mCenter;
    private Button mYes;
    private Button mNo;
    /**
     * Kept so that setDialogHeightAndWidth can look up the window service.
     */
    private Context context;

    /**
     * dialog构造
     */
    public CustomerDialog(Context context) {
        this.mRootView = View.inflate(context, R.layout.customer_dialog_item, null);
        this.mTitle = (TextView) mRootView.findViewById(R.id.customer_dialog_title);
        this.mCenter = (TextView) mRootView.findViewById(R.id.customer_dialog_center);
        this.mYes = (Button) mRootView.findViewById(R.id.customer_dialog_yes);
        this.mNo = (Button) mRootView.findViewById(R.id.customer_dialog_no);
        this.context = context;
        mDialog = new Dialog(context, R.style.wait_dialog);
        mDialog.setContentView(mRootView);
    }
    
    public void show() {
        mDialog.show();
    }
    
    public void dismiss() {
        mDialog.dismiss();
    }
    

    public View getRootView() {
        return mRootView;
    }

    /**
     * Replacing the root view changes only this field; the dialog keeps the content set in the
     * constructor.
     */
    public void setRootView(View mRootView) {
        this.mRootView = mRootView;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * After a swap, show, dismiss and the window setters act on the new dialog, not on the one
     * that holds mRootView.
     */
    public void setDialog(Dialog mDialog) {
        this.mDialog = mDialog;
    }

    public TextView getTitle() {
        return mTitle;
    }

    public void setTitle(TextView mTitle) {
        this.mTitle = mTitle;
    }

    public TextView getCenter() {
        return mCenter;
    }

    public void setCenter(TextView mCenter) {
        this.mCenter = mCenter;
    }

    public Button getYes() {
        return mYes;
    }

    public void setYes(Button mYes) {
        this.mYes = mYes;
    }

    public Button getNo() {
        return mNo;
    }

    public void setNo(Button mNo) {
        this.mNo = mNo;
    }

    /**
     * dialog高宽度
     */
    public void setDialogHeightAndWidth() {
        // 获取屏幕高宽度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        BoringLayout.Metrics dm = new BoringLayout.Metrics();
        int hight = wm.getDefaultDisplay().getHeight();
        int width = wm.getDefaultDisplay().getWidth();
        // 设置dialog高宽度
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        // Each side becomes 80 percent of the default display, truncated to an int. A 1920 by 1080
        // screen gives 1536 by 864 pixels.
        params.height = (int) (hight * 0.8);
        params.width = (int) (width * 0.8);
        mDialog.getWindow().setAttributes(params);
    }

    /**
     * dialog透明度
     */
    public void setDialogPellucidity(float alpha) {
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        // The alpha applies to the whole dialog window, from 0 for fully transparent to 1 for
        // opaque.
        params.alpha = alpha;
        mDialog.getWindow().setAttributes(params);
    }

    /**
     * dialog放底部
     */
    public void setDialogLocationAtButtom() {
        // Only the gravity changes, so the dialog keeps whatever size was set before.
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
    }
}
