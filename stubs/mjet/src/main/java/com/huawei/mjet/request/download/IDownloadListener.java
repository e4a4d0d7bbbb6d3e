// Stands in for the MJet SDK's IDownloadListener (progress and end of a download, by its URL with parameters).
package com.huawei.mjet.request.download;

public interface IDownloadListener {
	void downloadProgress(String url, int progress, long fileSize);

	void downloadSuccess(String url);

	void downloadFailure(String url, int errorCode, String errorMsg);

	void downloadCanceled(String url);
}
