// Stands in for the MJet SDK's IProgressDialog (a dialog with a spinner or a progress bar).
package com.huawei.mjet.widget.dialog;

public interface IProgressDialog extends IDialog {
	void setMax(int max);

	void setProgress(int progress);

	void cancel();
}
