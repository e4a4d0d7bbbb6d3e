// Stands in for the MJet SDK's IGetDownloadListener (a downloader that tells whom it reports to).
package com.huawei.mjet.request.download;

public interface IGetDownloadListener {
	IDownloadListener getDowloadListener();
}
