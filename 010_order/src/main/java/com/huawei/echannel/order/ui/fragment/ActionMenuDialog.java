/*
 * Bottom menu dialog with two action buttons and a cancel button. The owner supplies an
 * ActionItemOnClickListener, and the dialog passes itself to each callback, so the listener
 * decides what each button does and whether to dismiss.
 */
package com.huawei.echannel.order.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.huawei.echannel.order.R;

/**
 * 底部菜单：拍照、从相册选择、取消
 */
public class ActionMenuDialog extends Dialog implements View.OnClickListener
{
    /**
     * action1 and action2 answer btn_action1 and btn_action2. cancle answers the cancel button and
     * any other clicked view.
     */
    public interface ActionItemOnClickListener
    {
        void action1(Dialog dialog);
        
        void action2(Dialog dialog);
        
        void cancle(Dialog dialog);
    }
    
    private ActionItemOnClickListener listener;
    
    public ActionMenuDialog(Context context)
    {
        super(context, R.style.ExitDialogStyle);
        setContentView(R.layout.dialog_action_menu_layout);
        findViewById(R.id.btn_action1).setOnClickListener(this);
        findViewById(R.id.btn_action2).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }
    
    public void setActionItemOnClickListener(ActionItemOnClickListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    public void onClick(View view)
    {
        // Without a listener, any button only closes the dialog.
        if (listener == null)
        {
            dismiss();
        }
        else if (view.getId() == R.id.btn_action1)
        {
            listener.action1(this);
        }
        else if (view.getId() == R.id.btn_action2)
        {
            listener.action2(this);
        }
        else
        {
            listener.cancle(this);
        }
    }
}
