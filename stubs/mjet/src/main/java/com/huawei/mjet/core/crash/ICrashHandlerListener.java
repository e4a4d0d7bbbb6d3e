// Stands in for the MJet SDK's ICrashHandlerListener (where crash logs are kept until sent).
package com.huawei.mjet.core.crash;

import java.util.List;

public interface ICrashHandlerListener {
	void onSaveMsg(String msg);

	List<CrashInfo> onGetMsg();

	void onDelMsg(String id);

	long onCountMsg();
}
