package com.huawei.mjet.request.edm.download;

/**
 * Callbacks receive the docId parsed from the task params, or "" when it is absent. After success,
 * failure or cancel the listener is unregistered.
 */
public interface IEDMDownloadListener {
    /**
     * 下载进度
     * @param docId
     * @param progress
     * @param fileSize
     */
    public void downloadProgress(String docId, int progress, long fileSize);

    /**
     * 下载成功
     * @param docId
     */
    public void downloadSuccess(String docId);

    /**
     * 下载失败
     * @param docId
     * @param errorCode
     * @param errorMsg
     */
    public void downloadFailure(String docId, int errorCode, String errorMsg);

    /**
     * 下载取消
     * @param docId
     */
    public void downloadCanceled(String docId);
}
