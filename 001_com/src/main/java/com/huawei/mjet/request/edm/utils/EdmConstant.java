/*
 * Holds the relative paths of the document service's download and upload endpoints, each ending in
 * "?" so query parameters can follow.
 */
package com.huawei.mjet.request.edm.utils;

public class EdmConstant {

    /**
     * 下载文件的URL地址（EDM服务）
     */
    public static final String EDM_DOWNLOAD_URI = "rest/public/mobile2/download?";

    /**
     * EDM上传文件的URL地址
     */
    public static final String EDM_UPLOAD_URI = "rest/public/mobile2/upload?";

}
