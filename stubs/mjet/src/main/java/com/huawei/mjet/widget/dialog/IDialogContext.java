// Stands in for the MJet SDK's IDialogContext (an activity that hands out MJet dialogs).
package com.huawei.mjet.widget.dialog;

public interface IDialogContext {
	MPDialogFactory getDialogFactory();
}
