// Stands in for the MJet SDK's MPDialogFactory.
package com.huawei.mjet.widget.dialog;

import android.content.Context;

public class MPDialogFactory {
	/** Progress style with a spinner and no numbers. */
	public static final int PROGRESS_SPINNER = 12;
	/** Progress style with a bar from 0 to max. */
	public static final int PROGRESS_HORIZONTAL = 11;

	public IDialog createMJetDialog(Context context) {
		return new MPDialog(context);
	}

	/** A message dialog; the style is kept for the caller's own use. */
	public IDialog createDialog(Context context, int style) {
		return new MPDialog(context);
	}

	public IProgressDialog createMJetProgressDialog(Context context, int progressStyle) {
		return new MPProgressDialog(context, progressStyle);
	}

	public IProgressDialog createProgressDialog(Context context, int style, int progressStyle) {
		return new MPProgressDialog(context, progressStyle);
	}
}
