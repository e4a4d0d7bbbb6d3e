// Stands in for the MJet SDK's DownloadInfo (one part of a resumable download).
package com.huawei.mjet.request.download.model;

import com.huawei.mjet.datastorage.db.annotation.Table;

/**
 * The bytes from startPos (where the next request starts) up to endPos (exclusive) are still
 * to come; completeSize counts the bytes of this part already written.
 */
@Table(name = "mjet_download_part")
public class DownloadInfo {
	private int id;
	private String notifyUrl;
	private int threadId;
	private String savePath;
	private long startPos;
	private long endPos;
	private long completeSize;
	private int errorCode;

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public int getThreadId() {
		return threadId;
	}

	public void setThreadId(int threadId) {
		this.threadId = threadId;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public long getStartPos() {
		return startPos;
	}

	public void setStartPos(long startPos) {
		this.startPos = startPos;
	}

	public long getEndPos() {
		return endPos;
	}

	public void setEndPos(long endPos) {
		this.endPos = endPos;
	}

	public long getCompleteSize() {
		return completeSize;
	}

	public void setCompleteSize(long completeSize) {
		this.completeSize = completeSize;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
