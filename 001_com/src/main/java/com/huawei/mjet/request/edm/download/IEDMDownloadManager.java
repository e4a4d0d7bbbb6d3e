package com.huawei.mjet.request.edm.download;

import android.content.Context;

import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.error.IHttpErrorHandler;

import java.util.List;

/**
 * EDM文档下载管理接口
 */
public interface IEDMDownloadManager {
    /**
     * Sets context.
     *
     * @param context the context
     */
    void setContext(Context context);

    /**
     * Sets thread count.
     *
     * @param threadCount the thread count
     */
    void setThreadCount(int threadCount);

    /**
     * 设置线程池并发数
     *
     * @param workNum the work num
     */
    void setThreadWorkerCount(int workNum);

    /**
     * 设置httpErrorHandler回调
     *
     * @param errorInterface the error interface
     * @see IHttpErrorHandler
     */
    void setHttpErrorHandler(IHttpErrorHandler errorInterface);

    /**
     * 设置token请求的URL
     *
     * @param requestTokenUrl the request token url
     */
    void setRequestTokenUrl(String requestTokenUrl);

    /**
     * 设置token请求的URL及请求方式
     *
     * @param requestTokenUrl 请求token的url
     * @param httpMethod      the http method
     */
    void setRequestTokenUrl(String requestTokenUrl, String httpMethod);

    /**
     * 使用断点下载文件
     *
     * @param docId                文件id
     * @param savePath             保存路径
     * @param edmDownloadListener 回调接口
     */
    void startBPDownload(String docId, String savePath, IEDMDownloadListener edmDownloadListener);

    /**
     * 使用断点下载文件
     *
     * @param docId                文件id
     * @param savePath             保存路径
     * @param downloadPriority     下载优先级
     * @param edmDownloadListener 回调接口
     */
    void startBPDownload(String docId, String savePath, int downloadPriority, IEDMDownloadListener edmDownloadListener);

    /**
     * 使用断点下载文件
     *
     * @param docId                文件id
     * @param savePath             保存路径
     * @param thumb                缩略图时为S,为原图时为O
     * @param edmDownloadListener 回调接口
     */
    void startBPDownload(String docId, String savePath, String thumb, IEDMDownloadListener edmDownloadListener);

    /**
     * 使用断点下载文件
     *
     * @param docId                文件id
     * @param savePath             保存路径
     * @param thumb                缩略图时为S,为原图时为O
     * @param docVersion           版本号
     * @param edmDownloadListener 回调接口
     */
    void startBPDownload(String docId, String savePath, String thumb, String docVersion, IEDMDownloadListener edmDownloadListener);

    /**
     *使用断点下载文件
     *
     * @param docId                文件id
     * @param savePath
     * @param thumb                缩略图时为S,为原图时为O
     * @param docVersion           版本
     * @param downloadPriority     下载优先级
     * @param edmDownloadListener 回调接口
     */
    void startBPDownload(String docId, String savePath, String thumb, String docVersion, int downloadPriority, IEDMDownloadListener edmDownloadListener);

    /**
     * 使用断点下载文件（供IM组件调用）
     *
     * @param docId                文件id
     * @param savePath             保存路径
     * @param edmDownloadListener 回调接口
     */
    void imStartBPDownload(String docId, String savePath, IEDMDownloadListener edmDownloadListener);

    /**
     *使用断点下载文件(供IM组件调用)
     *
     * @param docId                文件id
     * @param savePath             保存路径
     * @param downloadPriority     下载优先级
     * @param edmDownloadListener 回调接口
     */
    void imStartBPDownload(String docId, String savePath, int downloadPriority, IEDMDownloadListener edmDownloadListener);


    /**
     * 使用断点下载文件( (供IM组件调用) )
     *
     * @param docId                文件id
     * @param savePath             保存路径
     * @param thumb                缩略图时为S,为原图时为O
     * @param edmDownloadListener 回调接口
     */
    void imStartBPDownload(String docId, String savePath, String thumb, IEDMDownloadListener edmDownloadListener);

    /**
     * 使用断点下载文件( (供IM组件调用) )
     *
     * @param docId                文件id
     * @param savePath             保存路径
     * @param thumb                缩略图时为S,为原图时为O
     * @param docVersion           版本
     * @param edmDownloadListener 回调接口
     */
    void imStartBPDownload(String docId, String savePath, String thumb, String docVersion, IEDMDownloadListener edmDownloadListener);

    /**
     * 使用断点下载文件( (供IM组件调用) )
     *
     * @param docId                文件id
     * @param savePath             保存路径
     * @param thumb                缩略图时为S,为原图时为O
     * @param docVersion           版本
     * @param downloadPriority     下载优先级
     * @param edmDownloadListener 回调接口
     */
    void imStartBPDownload(String docId, String savePath, String thumb, String docVersion, int downloadPriority, IEDMDownloadListener edmDownloadListener);

    /**
     * 暂停断点下载
     *
     * @param docId 文件id
     */
    void pauseBPDownload(String docId);

    /**
     * 暂停断点下载
     *
     * @param docId      文件id
     * @param docVersion 版本号
     */
    void pauseBPDownload(String docId, String docVersion);

    /**
     * 暂停断点下载
     *
     * @param docId      文件id
     * @param docVersion 版本号
     * @param thumb      缩略图时为S,为原图时为O
     */
    void pauseBPDownload(String docId, String docVersion, String thumb);

    /**
     * 暂停全部线程
     */
    void pauseAllDownload();

    /**
     * 删除断点下载本地文件
     *
     * @param docId the doc id
     * @return the boolean
     */
    boolean deleteDownload(String docId);

    /**
     * 删除断点下载本地文件
     *
     * @param docId      the doc id
     * @param docVersion the doc version
     * @return the boolean
     */
    boolean deleteDownload(String docId, String docVersion);

    /**
     * 删除断点下载本地文件
     *
     * @param docId      the doc id
     * @param docVersion the doc version
     * @param thumb      the thumb
     * @return the boolean
     */
    boolean deleteDownload(String docId, String docVersion, String thumb);

    /**
     * 得到当前所有的下载列表
     *
     * @return download list
     */
    List<LoadInfo> getDownloadList();

    /**
     * 获得指定的下载任务对象(不分版本），如果不存在,则返回null
     *
     * @param docId the doc id
     * @return download info
     */
    LoadInfo getDownloadInfo(String docId);

    /**
     * 获得指定的下载任务对象，如果不存在,则返回null
     *
     * @param docId      the doc id
     * @param docVersion the doc version
     * @return download info
     */
    LoadInfo getDownloadInfo(String docId, String docVersion);

    /**
     * 获得指定的下载任务对象，如果不存在,则返回null
     *
     * @param docId      the doc id
     * @param docVersion the doc version
     * @param thumb      the thumb
     * @return download info
     */
    LoadInfo getDownloadInfo(String docId, String docVersion, String thumb);

}
