/*
 * Centered confirm/cancel dialog filled in through BaseDialog's hooks. The layout is inflated and
 * its two buttons kept, the window is sized to two-thirds of the display width, and each button
 * shows a short toast and then dismisses the dialog.
 */
package com.huawei.echannel.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.huawei.echannel.R;
import com.huawei.echannel.utils.AppUtils;

public class BusinessLoginDialog extends BaseDialog {
	/**
	 * Assigned inside initDialogView while the superclass constructor runs, so these fields must
	 * have no initializer, which would run afterwards and reset them to null.
	 */
	private Button btnConfirm, btnCancel;

	public BusinessLoginDialog(Context context) {
		this(context, R.style.style_login_type_dialog);
	}

	public BusinessLoginDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	@Override
	protected View initDialogView() {
		View view = View.inflate(getContext(),
				R.layout.dialog_login_business_type, null);

		btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
		btnCancel = (Button) view.findViewById(R.id.btn_cancel);

		return view;
	}

	@Override
	protected void initDialogLocation() {
		getWindow().setGravity(Gravity.CENTER);
		// Integer math: a 1080-pixel-wide display gives 1080 * 2 / 3 = 720.
		getWindow().getAttributes().width = getWindow().getWindowManager()
				.getDefaultDisplay().getWidth() * 2 / 3;
	}

	@Override
	protected void initDialogListener() {
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppUtils.toast(getContext(), "点确认");
				BusinessLoginDialog.this.dismiss();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppUtils.toast(getContext(), "点取消");
				BusinessLoginDialog.this.dismiss();
			}
		});
	}
}
