package com.huawei.mjet.utility.document;

/**
 * The document MPDocument opens: where it is (an http(s) URL or a local path), the name it is
 * kept under, and the user whose secure workspace holds it.
 */
public class MPDocumentInfo {
    private String filePath;
    private String fileName;
    private String userName;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
