// Stands in for the MJet SDK's MPActivity (plain Activity that hands out MJet dialogs).
package com.huawei.mjet.activity;

import android.app.Activity;

import com.huawei.mjet.widget.dialog.IDialogContext;
import com.huawei.mjet.widget.dialog.MPDialogFactory;

public class MPActivity extends Activity implements IDialogContext {
	private MPDialogFactory dialogFactory;
	private boolean cookieTimeOut;

	@Override
	public MPDialogFactory getDialogFactory() {
		if (dialogFactory == null) {
			dialogFactory = new MPDialogFactory();
		}
		return dialogFactory;
	}

	/** Set after a successful login: the session cookie is fresh. */
	public void setCookieTimeOut(boolean cookieTimeOut) {
		this.cookieTimeOut = cookieTimeOut;
	}
}
