/*
 * Template for dialogs whose constructor sets the content from initDialogView, then runs
 * initParams, initDialogLocation and initDialogListener in that order, so subclasses create their
 * views before placing and wiring them.
 */
package com.huawei.echannel.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public abstract class BaseDialog extends Dialog {
	protected View root;

	public BaseDialog(Context context, int themeResId) {
		super(context, themeResId);
		setContentView(initDialogView());
		initParams();
		initDialogLocation();
		initDialogListener();
	}

	protected void initParams() {
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	protected abstract View initDialogView();

	protected abstract void initDialogLocation();

	protected abstract void initDialogListener();
}
