/*
 * Base for title-less dialogs that close on back or outside touch. Subclasses provide the content
 * view, position and listeners, which the constructor calls in that order.
 */
package com.huawei.echannel.povisibility.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

public abstract class BaseDialog extends Dialog {



    /**
     * return a dialog contentView
     */
    public abstract View initDialogView();

    /**
     * init dialog position
     */
    public abstract void initDialogLocation();

    /**
     * init dialog listener
     */
   public abstract void initDialogListener();

    private View root;


    public BaseDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // These abstract methods run inside the base constructor, before a subclass's own field
        // initializers and constructor body have run.
        root = this.initDialogView();
        setContentView(root);
        this.initParams();
        this.initDialogLocation();
        this.initDialogListener();
    }

    /**
     * 初始化弹出框属性
     */
    private void initParams(){
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

    }




}
