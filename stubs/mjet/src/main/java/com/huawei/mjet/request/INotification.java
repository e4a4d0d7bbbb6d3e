// Stands in for the MJet SDK's INotification (a status-bar notice that follows a download).
package com.huawei.mjet.request;

import android.os.Bundle;

public interface INotification {
	void setNotificationId(int notificationId);

	/** Shows the notice; data ("url", "savePath", "type") goes back in the click broadcasts. */
	void showNotification(Bundle data, String title, String successHint);

	/** Shows the progress in percent; 100 shows the success hint. */
	void updateNotification(int progress);

	/** Shows a failure text. */
	void updateNotification(String message);

	void cancelNotification();
}
