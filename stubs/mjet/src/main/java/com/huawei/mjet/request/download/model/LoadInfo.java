// Stands in for the MJet SDK's LoadInfo (one download: where from, where to, how far, in which state).
package com.huawei.mjet.request.download.model;

import java.io.Serializable;

import com.huawei.mjet.datastorage.db.annotation.Table;

/** Kept in the download database under notifyUrl (the URL with its parameters). */
@Table(name = "mjet_download_load_info")
public class LoadInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String notifyUrl;
	private String urlstring;
	private String params;
	private String requestType;
	private String savePath;
	private String type;
	private long fileSize;
	private long completeSize;
	private int threadCount = 1;
	/** MPDownloadManager.INIT … CANCEL. */
	private int downloadStatus;
	/** MPDownloadManager.BREADPOINT_DOWNLOAD (0) or NORMAL_DOWNLOAD (1). */
	private int isBreakPoints;
	/** The checksum the server sent for the file (EDM: CRC32). */
	private String checkKey;
	/** The MD5 the server sent for the file. */
	private String checkStreamMD5;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getUrlstring() {
		return urlstring;
	}

	public void setUrlstring(String urlstring) {
		this.urlstring = urlstring;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public long getCompleteSize() {
		return completeSize;
	}

	public void setCompleteSize(long completeSize) {
		this.completeSize = completeSize;
	}

	public int getThreadCount() {
		return threadCount;
	}

	public void setThreadCount(int threadCount) {
		this.threadCount = threadCount;
	}

	public int getDownloadStatus() {
		return downloadStatus;
	}

	public void setDownloadStatus(int downloadStatus) {
		this.downloadStatus = downloadStatus;
	}

	public int getIsBreakPoints() {
		return isBreakPoints;
	}

	public void setIsBreakPoints(int isBreakPoints) {
		this.isBreakPoints = isBreakPoints;
	}

	public String getCheckKey() {
		return checkKey == null ? "" : checkKey;
	}

	public void setCheckKey(String checkKey) {
		this.checkKey = checkKey;
	}

	public String getCheckStreamMD5() {
		return checkStreamMD5 == null ? "" : checkStreamMD5;
	}

	public void setCheckStreamMD5(String checkStreamMD5) {
		this.checkStreamMD5 = checkStreamMD5;
	}
}
