/*
 * Bottom sheet dialog with two action buttons and a cancel button. Each click is forwarded to one
 * registered ActionItemOnClickListener, with the dialog itself as the argument. The constructor
 * inflates the layout and routes all three buttons to this dialog's onClick. It then stretches the
 * window to full width and wrapped height at the bottom of the screen, and lets an outside touch
 * close it. A button click does not dismiss the dialog, so the listener, which receives the
 * dialog, decides whether to close it.
 */
package com.huawei.echannel.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.huawei.echannel.R;

public class ActionMenuDialog extends Dialog implements
		android.view.View.OnClickListener {
	private Button btnAction1, btnAction2, btnCancel;

	private ActionItemOnClickListener actionItemOnClickListener;

	public interface ActionItemOnClickListener {
		void action1(Dialog dialog);

		void action2(Dialog dialog);

		void cancle(Dialog dialog);
	}

	public ActionMenuDialog(Context context) {
		this(context, R.style.transparentFrameWindowStyle);
	}

	public ActionMenuDialog(Context context, int themeResId) {
		super(context, themeResId);
		setContentView(R.layout.dialog_action_menu_layout);

		btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnAction1 = (Button) findViewById(R.id.btn_action1);
		btnAction2 = (Button) findViewById(R.id.btn_action2);

		btnCancel.setOnClickListener(this);
		btnAction1.setOnClickListener(this);
		btnAction2.setOnClickListener(this);

		Window window = getWindow();
		window.setWindowAnimations(R.style.anim_menu_bottombar);

		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Pushes the changed width and height back to the window; setLayout below then applies the
		// same sizes again.
		onWindowAttributesChanged(wl);
		setCanceledOnTouchOutside(true);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
	}

	@Override
	public void onClick(View view) {
		// Dispatches by view id to the matching callback; the listener must be set before the
		// first button click.
		switch (view.getId()) {
		case R.id.btn_cancel:
			actionItemOnClickListener.cancle(this);
			break;
		case R.id.btn_action1:
			actionItemOnClickListener.action1(this);
			break;
		case R.id.btn_action2:
			actionItemOnClickListener.action2(this);
			break;

		default:
			break;
		}
	}

	public void setActionItemOnClickListener(
			ActionItemOnClickListener actionItemOnClickListener) {
		this.actionItemOnClickListener = actionItemOnClickListener;
	}

}
