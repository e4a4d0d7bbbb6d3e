// Stands in for the MJet SDK's progress dialog (an MPDialog with a spinner or a progress bar).
package com.huawei.mjet.widget.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class MPProgressDialog extends MPDialog implements IProgressDialog {
	private final ProgressBar progressBar;

	public MPProgressDialog(Context context, int progressStyle) {
		super(context);
		boolean horizontal = progressStyle == MPDialogFactory.PROGRESS_HORIZONTAL;
		progressBar = new ProgressBar(context, null,
				horizontal ? android.R.attr.progressBarStyleHorizontal : android.R.attr.progressBarStyle);
		progressBar.setIndeterminate(!horizontal);
		getContentLayout().addView(progressBar, new LinearLayout.LayoutParams(
				horizontal ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void setMax(int max) {
		progressBar.setMax(max);
	}

	@Override
	public void setProgress(int progress) {
		progressBar.setProgress(progress);
	}
}
