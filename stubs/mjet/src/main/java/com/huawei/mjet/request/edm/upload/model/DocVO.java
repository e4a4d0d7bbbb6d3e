// Stands in for the MJet SDK's DocVO (a document being uploaded to EDM, with its resume state).
package com.huawei.mjet.request.edm.upload.model;

import java.io.Serializable;

import com.huawei.mjet.datastorage.db.annotation.Table;

@Table(name = "mjet_edm_upload")
public class DocVO implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String docId;
	private String docName;
	private long docSize;
	private String docType;
	private String docVersion;
	private String filePath;
	private String uuid;
	private String userName;
	private String serverName;
	private String serviceURL;
	private long startPosition;
	private long endPosition;
	private long haveReadPoint;
	private int upload_progress;
	/** -1 not started, 0 block failed, 1 block done, 2 all done. */
	private int upload_status = -1;
	private int errorCode;
	private String errorMsg;

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public long getDocSize() {
		return docSize;
	}

	public void setDocSize(long docSize) {
		this.docSize = docSize;
	}

	public String getDocType() {
		return docType;
	}

	public void setDocType(String docType) {
		this.docType = docType;
	}

	public void setDocVersion(String docVersion) {
		this.docVersion = docVersion;
	}

	public String getDocVersion() {
		return docVersion;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getServiceURL() {
		return serviceURL;
	}

	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	public long getStartPosition() {
		return startPosition;
	}

	public void setStartPosition(long startPosition) {
		this.startPosition = startPosition;
	}

	public long getEndPosition() {
		return endPosition;
	}

	public void setEndPosition(long endPosition) {
		this.endPosition = endPosition;
	}

	public long getHaveReadPoint() {
		return haveReadPoint;
	}

	public void setHaveReadPoint(long haveReadPoint) {
		this.haveReadPoint = haveReadPoint;
	}

	public int getUpload_progress() {
		return upload_progress;
	}

	public void setUpload_progress(int upload_progress) {
		this.upload_progress = upload_progress;
	}

	public void setUploadProgress(int uploadProgress) {
		setUpload_progress(uploadProgress);
	}

	public int getUpload_status() {
		return upload_status;
	}

	public void setUpload_status(int upload_status) {
		this.upload_status = upload_status;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
