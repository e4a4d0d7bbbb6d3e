// Stands in for the MJet SDK's IDialog (a message dialog with up to three buttons).
package com.huawei.mjet.widget.dialog;

import android.content.DialogInterface;
import android.widget.TextView;

public interface IDialog {
	/** The "which" values the button listeners receive. */
	int BUTTON_LEFT = 1;
	int BUTTON_MIDDLE = 2;
	int BUTTON_RIGHT = 3;

	void setTitleText(CharSequence title);

	void setTitleVisibility(int visibility);

	void setBodyText(CharSequence body);

	TextView getBodyTextView();

	void setLeftButton(CharSequence text, DialogInterface.OnClickListener listener);

	void setMiddleButton(CharSequence text, DialogInterface.OnClickListener listener);

	void setRightButton(CharSequence text, DialogInterface.OnClickListener listener);

	void setBottomVisibility(int visibility);

	void setCancelable(boolean cancelable);

	void setCanceledOnTouchOutside(boolean cancel);

	boolean isShowing();

	void show();

	void dismiss();
}
