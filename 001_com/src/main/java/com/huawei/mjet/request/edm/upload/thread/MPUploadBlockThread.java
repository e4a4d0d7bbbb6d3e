/*
 * Uploads one document to a server in consecutive byte ranges and keeps a database record of it,
 * so a later run can start from the stored read point. startUploadFile reports an upload that is
 * already finished, restarts one already marked complete, or enters executeUpload. executeUpload
 * sends each block through requestSegementUpload and sizes the next block from measured
 * throughput. dealRequestResult writes each response into the shared DocVO, and its status decides
 * whether the loop advances, stops or ends in uploadSucceed. uploadFailed persists the record and
 * lets dealWithServerError make one retry before the listener hears of the failure; reporting
 * progress or success clears the retry counter.
 */
package com.huawei.mjet.request.edm.upload.thread;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.mjet.datastorage.db.exception.DbException;
import com.huawei.mjet.request.client.DefaultHttpClient;
import com.huawei.mjet.request.client.MPHttpClient;
import com.huawei.mjet.request.edm.upload.IUploadListener;
import com.huawei.mjet.request.edm.upload.database.MPUploadDBManager;
import com.huawei.mjet.request.edm.upload.method.MPUploadFilePostMethod;
import com.huawei.mjet.request.edm.upload.model.DocVO;
import com.huawei.mjet.request.edm.utils.MPEdmCalculateTools;
import com.huawei.mjet.request.edm.utils.MPEdmEncodeTool;
import com.huawei.mjet.request.edm.utils.MPGetEdmServiceDomain;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.receiver.DefaultHttpReceiver;
import com.huawei.mjet.request.receiver.MPHttpReceiver;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.LogTools;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分块上传过程处理线程
 */
public class MPUploadBlockThread extends AbsUploadThread {
    // 上传出错
    public final int UPLOAD_BLOCK_DEFAULT = -0x1;
    // 上传失败
    public final int UPLOAD_BLOCK_FAILED = 0x0;
    // 单次上传成功
    public final int UPLOAD_BLOCK_SUCCEED = 0x1;
    // 整个文档全部上传成功
    public final int UPLOAD_ALL_SUCCEED = 0x2;

    /**
     * 服务器上传失败尝试次数
     */
    private final int RETRY_MAX_TIMES = 1;
    /**
     * 上传失败尝试次数
     */
    private int mRetryCount = 0;
    /**
     * uploadFailed调用次数
     */
    private int mFailureCount = 0;
    /**
     * Gives the next block length from the current length and the previous and current measured
     * speeds.
     */
    private MPEdmCalculateTools calculateTools = null;
    /**
     *  初始分块大小，128k
     */
    private final int initBlockSize = (128 * 1024);

    /**
     * Taken from the singleton accessor in the constructor; getDocVoFromDatabase and updateDocVO
     * skip their work when it is null.
     */
    private MPUploadDBManager dbManager;

    /**
     * @param context
     * @param docVO
     * @param uListener
     * @param errorHandler
     */
    public MPUploadBlockThread(Context context, DocVO docVO,
                               IUploadListener uListener, IHttpErrorHandler errorHandler) {
        super(context, docVO, uListener, errorHandler);
        dbManager = MPUploadDBManager.getInstance(context);
        calculateTools = new MPEdmCalculateTools();
    }

    /**
     * 从数据库中得到documet对象
     * 如果没有找到，则将当前对象保存到MPUploadDBManager中去
     * @param docVO
     * @return
     */
    @Override
    protected DocVO getDocVoFromDatabase(DocVO docVO) {
        LogTools.p(LOG_TAG, "[Method:getUploadState]");
        DocVO infoDocVO = docVO;
        if(dbManager != null) {
            try {
                // A stored match replaces the caller's object, so the upload continues from the
                // stored state rather than the fresh one.
                infoDocVO = dbManager.findDocVO(docVO);
                if(infoDocVO == null) {
                    infoDocVO = docVO;
                    // 当没有在MPUploadDBManager中找到记录时，将该条记录添加进MPUploadDBManager里
                    dbManager.saveDocVO(docVO);
                }
            } catch (DbException e) {
                // If the lookup throws, infoDocVO still holds the caller's object; if the save
                // throws, it was already set back to it. Either way the caller's object is
                // returned.
                LogTools.e(LOG_TAG, e.getMessage(), e);
            }
        }
        return infoDocVO;
    }
    
    /**
     * 在数据库中删除上传记录
     * 
     * @param docVO
     */
    private void deleteUploadRecord(DocVO docVO) {
        try {
            // Used before starting again from byte zero, so the old record cannot be found and
            // reused.
            dbManager.deleteDocVO(docVO);
        } catch (DbException e) {
            LogTools.e(LOG_TAG, e.getMessage(), e);
        }
    }
    
    /**
     *显示上次上传的进度
     *
     * @param docVO
     */
    @Override
    protected void showLastUploadProgress(DocVO docVO) {
        // Sets the percentage from the stored read point without contacting the listener.
        if(docVO != null) {
            // 对客户端显示当前进度，记录上传百分比
            docVO.setUpload_progress(getUploadProgress(docVO));
        } else {
            LogTools.e(LOG_TAG, "[Method:showLastUploadProgress]  docVO is null...");
        }
    }
    
    /**
     * 执行上传功能
     * 如果上传的偏移量与文件大小一致，且记录尚未标记为全部上传成功，则对客户端显示上传成功
     * 如果上传的偏移量与文件大小一致，且记录已标记为全部上传成功，则删除数据库中的记录，并重新上传
     * 否则进行分块上传请求
     * @param context
     * @param localDocVO
     * @param docVo
     * @param token
     */
    @Override
    protected void startUploadFile(Context context, DocVO localDocVO, DocVO docVo, String token) {
        LogTools.p(LOG_TAG, "[Method:startUploadFile] ");
        // A read point equal to the size, together with a docId from the server, means every byte
        // was sent in an earlier run.
        if (localDocVO.getHaveReadPoint() == localDocVO.getDocSize() && 
                !TextUtils.isEmpty(localDocVO.getDocId())) {
            // Without status 2 the completion was never recorded, so success is reported now. A
            // record already at 2 is dropped, and the caller's fresh docVo is uploaded again with
            // the same token.
            if (localDocVO.getUpload_status() != UPLOAD_ALL_SUCCEED) {
                uploadSucceed(localDocVO);
            } else {
                deleteUploadRecord(localDocVO);
                super.selectUpload(docVo, token);
            }
        } else {
            // Otherwise resume at the stored read point.
            executeUpload(localDocVO, token);
        }
    }

    /**
     * 通过DocVO获取网络请求的参数列表
     * @param docVO
     * @return
     */
    protected HashMap<String, Object> getRequestParam(DocVO docVO) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("docName", docVO.getDocName());
        paramMap.put("uuid", docVO.getUuid());
        paramMap.put("docType", docVO.getDocType());

        // The checksum is sent only with the final block. endPosition is clamped to the size, so
        // for a 1000-byte file a block ending at 1000 passes because 1000 >= 999.
        if(docVO.getEndPosition() >= docVO.getDocSize() - 1) {
            paramMap.put("crc", MPEdmEncodeTool.crcChecksum(docVO.getFilePath()));
        }

        // The offset tells the server where this block's bytes begin in the file.
        paramMap.put("offset", "" + docVO.getStartPosition());

        LogTools.d(LOG_TAG, "getRequestParam == " + paramMap.toString());
        
        // All plain parameters travel as this one encrypted string; requestSegementUpload adds the
        // file entry beside it.
        String hw_upload_code = MPEdmEncodeTool.encryptParams(paramMap);
        
        HashMap<String, Object> paramterMap = new HashMap<String, Object>();
        paramterMap.put("hw_upload_code", hw_upload_code);

        return paramterMap;
    }

    /**
     * 分块上传文件
     * @param docVO 文档对象
     * @param token 用户认证的Token值
     */
    protected void executeUpload(DocVO docVO, String token) {
        // The resume point is the number of bytes already recorded as uploaded.
        long startPosition = docVO.getHaveReadPoint();
        long fileSize = docVO.getDocSize();

        LogTools.p(LOG_TAG, "[Method:executeUpload] startPosition:" + startPosition + ",fileSize:" +
                fileSize);

        float lastUploadSpeed = 0.0f;
        float currUploadSpeed = 0.0f;

        long blockSize = getInitBlockSize(fileSize);

        while (startPosition < fileSize) {
            // Checked before each block. Returning here skips the success check below and reports
            // no failure from this loop.
            if (isCanceled()) {
                return;
            }
            // 用于记录上一次上传所耗费的时间
            long blockStartMillis = System.currentTimeMillis();

            // A block covers start up to, but not including, end. With 131072-byte blocks the
            // first one runs from 0 to 131072.
            long endPosition = startPosition + blockSize;

            // The last block is shortened to what remains of the file.
            if (endPosition > fileSize) {
                endPosition = fileSize;
            }

            docVO.setStartPosition(startPosition);
            docVO.setEndPosition(endPosition);

            LogTools.p(LOG_TAG, "[Method:executeUpload]  startPosition:" +
                    startPosition + ",endPosition:" + endPosition);

            // dealRequestResult may already have called uploadFailed for this block. Comparing
            // against this snapshot calls it only when nobody did, so the listener is not told
            // twice.
            int failureCount = mFailureCount;
            // The same object comes back, now carrying the response status, ids and the advanced
            // read point.
            docVO = requestSegementUpload(getContext(), docVO, token);
            if (docVO.getUpload_status() == UPLOAD_BLOCK_FAILED) {
                if (mFailureCount == failureCount) {
                    uploadFailed(docVO);
                }
                // Stops after the first failed block; any retry has already been started from
                // inside uploadFailed.
                break;
            } else {
                // 记录本次上传所耗费的时间
                long currSpendMillis = System.currentTimeMillis() - blockStartMillis;
                // 记录之前的上传速度
                lastUploadSpeed = currUploadSpeed;
                // 计算当前的上传速度
                currUploadSpeed = (float) blockSize / currSpendMillis;
                // Speed is bytes per millisecond; for example 131072 bytes in 256 ms gives 512.0.
                LogTools.p(LOG_TAG, "[Method:executeUpload]  currSpendMillis:" +
                        currSpendMillis + ",blockSize:" + blockSize + ",lastUploadSpeed:" +
                        lastUploadSpeed + ",currUploadSpeed:" + currUploadSpeed);

                // 根据使用上一次上传速度与本次速度对下一次上传块的大小进行确定
                blockSize = calculateTools.getUploadBlockLength(blockSize,
                        lastUploadSpeed, currUploadSpeed);

                // The next block starts where this one ended, which matches the read point
                // advanced in requestSegementUpload.
                startPosition = endPosition;
            }
        }

        // Only server status 2 reports success. If the bytes ran out while the status was still 1,
        // no success callback is made here.
        if (docVO.getUpload_status() == UPLOAD_ALL_SUCCEED) {
            uploadSucceed(docVO);
        }
    }

    /**
     * 获取初始分块大小 
     * @param fileSize 
     * @return
     */
    private long getInitBlockSize(long fileSize) {
        // Files larger than 1073741824 bytes start at 131072-byte blocks. Anything else, such as a
        // 5 MB file, goes as one block over the whole file, so the loop runs once.
        return ((fileSize > 1024 * 1024 * 1024L) ? (initBlockSize) : (fileSize));
    }

    /**
     * 向服务器发送分块上传请求
     * @param context
     * @param docVO
     * @param token
     * @return
     */
    private DocVO requestSegementUpload(Context context, DocVO docVO, String token) {
        LogTools.p(LOG_TAG, "[Method:requestSegementUpload] ");
        HashMap<String, Object> parameterMap = getRequestParam(docVO);
        // The document object itself is the file value, with its start and end positions already
        // set by executeUpload.
        parameterMap.put("hw_upload_file", docVO);
        MPHttpClient mpHttpClient = new DefaultHttpClient(context);
        // The device id and the token are both AES-encrypted before they reach the post method.
        MPUploadFilePostMethod mpHttpMethod = new MPUploadFilePostMethod(context,
                docVO.getServiceURL(),
                parameterMap, 
                MPEdmEncodeTool.getEdmAESEncryptStr(Commons.getPhoneUid(context)),
                MPEdmEncodeTool.getEdmAESEncryptStr(token)
                );

        mpHttpMethod.bindThread(this);
        MPHttpReceiver receiver = new DefaultHttpReceiver(context, null);

        MPHttpResult httpResult = mpHttpClient.executeHttpMethod(mpHttpMethod, receiver);
        // Copies status and ids from the response into docVO, and may call uploadFailed itself.
        dealRequestResult(docVO, httpResult);
        
        switch (docVO.getUpload_status()) {
            case UPLOAD_BLOCK_FAILED:
                docVO.setUpload_status(UPLOAD_BLOCK_FAILED);
                break;
            case UPLOAD_BLOCK_SUCCEED:
            case UPLOAD_ALL_SUCCEED:
                // The read point grows by the block length; a block from 131072 to 262144 adds
                // 131072. This equals setting it to the end because executeUpload started at the
                // read point.
                long currLength = docVO.getEndPosition() - docVO.getStartPosition();
                docVO.setHaveReadPoint(docVO.getHaveReadPoint() + currLength);
                docVO.setUploadProgress(getUploadProgress(docVO));

                docVO.setUpload_status(docVO.getUpload_status());
                // Reporting progress also resets the retry counter, so each successful block makes
                // the single retry available again.
                uploadProgress(docVO);
                break;
            default:
                break;
        }
        return docVO;
    }

    /**
     * 处理网络请求返回的结果
     * @param docVO 文档VO对象
     * @param httpResult 请求返回的result值
     */
    protected JSONObject dealRequestResult(DocVO docVO, MPHttpResult httpResult) {
        JSONObject jsonResult = null;
        // Returns without touching the status, so whatever the previous response set stays in
        // docVO.
        if (isCanceled() || httpResult == null) {
            return jsonResult;
        }
        
        LogTools.p(LOG_TAG, "[Method:dealRequestResult] result:" + httpResult.getResult());

        // May be replaced below by a local error code, and that code chooses the branch in
        // dealWithServerError.
        int errorCode = httpResult.getResponseCode();
        // 服务器能够正常响应请求
        if (errorCode == 200) {
            String errorMsg = "";
            jsonResult = httpResult.getJSONResult();
            if (jsonResult != null) {
                try {
                    // 处理上传是否出错，status 可以为0 、1 、2
                    if (jsonResult.has("status")) {
                        // The server's 0, 1 and 2 map onto the failed, block-succeeded and
                        // all-succeeded constants.
                        int status = Integer.valueOf(jsonResult.get("status").toString());
                        docVO.setUpload_status(status);
                    }
                    
                    if (jsonResult.has("message")) {
                        errorMsg = jsonResult.get("message").toString();
                    }
                    if (jsonResult.has("docId")) {
                        String docId = jsonResult.get("docId").toString();
                        docVO.setDocId(docId);
                    }
                    if (jsonResult.has("docVersion")) {
                        String docVersion = jsonResult.get("docVersion").toString();
                        docVO.setDocVersion(docVersion);
                    }
                    if (jsonResult.has("serverName")) {
                        String serverName = jsonResult.get("serverName").toString();
                        docVO.setServerName(serverName);
                    }
                    if (jsonResult.has("uuid")) {
                        String uuid = jsonResult.get("uuid").toString();
                        docVO.setUuid(uuid);
                    }

                } catch (JSONException e) {
                    errorCode = MPErrorMsgEnum.JSON_FORMAT_ERROR.code;
                    errorMsg = e.getMessage();
                }
            } else {
                errorCode = MPErrorMsgEnum.SERVER_EXCEPTION.code;
                errorMsg = "the result of service is not a JSONObject...";
            }

            // Any non-empty message other than "null" counts as a failure, even on HTTP 200. In
            // that case errorCode is still 200 unless parsing failed or the body was not JSON.
            if (!errorMsg.equals("") && !"null".equals(errorMsg)) {
                docVO.setErrorCode(errorCode);
                docVO.setErrorMsg(errorMsg);
                uploadFailed(docVO);
            }
        } else {
            // The HTTP code and body are stored for dealWithServerError; a 401, for example, falls
            // in the 400–499 range and switches to the reserve domain.
            docVO.setErrorCode(httpResult.getResponseCode());
            docVO.setErrorMsg(httpResult.getResult());
            uploadFailed(docVO);
        }
        return jsonResult;
    }

    /**
     * 获取进度百分比
     *
     * @param docVO 文档创建时的对象
     * @return 文档上传进度值 - 百分比
     */
    protected int getUploadProgress(DocVO docVO) {
        int uploadPercent = 0;
        if (docVO != null) {
            // Integer arithmetic truncates: 3 bytes read of 8 gives 300 / 8 = 37.
            uploadPercent = (int) (docVO.getHaveReadPoint() * 100 / docVO.getDocSize());
        }
        return uploadPercent;
    }
    
    /**
     * 将DocVO更新到数据库中去
     * 
     * @param docVO 文档创建时的对象
     */
    protected void updateDocVO(DocVO docVO) {
        if(dbManager == null) {
            return;
        }
        try {
            dbManager.updateDocVO(docVO);
        } catch (DbException e) {
            LogTools.e(LOG_TAG, e.getMessage(), e);
        }
    }
    
    /**
     * 上传取消，更新数据库
     * 
     * @param docVO 文档创建时的对象
     */
    protected void uploadCanceled(DocVO docVO) {
        if (docVO != null) {
            LogTools.p(LOG_TAG, "[Method:uploadCanceled]  record status..");
            // Persisted as failed (0), so the stored record is never taken for a completed upload.
            docVO.setUpload_status(UPLOAD_BLOCK_FAILED);
            
            updateDocVO(docVO);
        }
    }

    /**
     * 上传失败，更新数据库，回调失败接口
     * 
     * @param docVO 文档创建时的对象
     */
    protected void uploadFailed(DocVO docVO) {
        // Counted before any check, even after cancellation, so the snapshot in executeUpload sees
        // every call.
        mFailureCount++;
        if (docVO != null && !isCanceled()) {
            docVO.setUpload_status(UPLOAD_BLOCK_FAILED);
            
            updateDocVO(docVO);
            
            // When a retry was started, the listener is not told now. It hears of the failure only
            // once the retry is used up.
            if (dealWithServerError(docVO)) {
                return;
            }
            if (super.getUploadListener() != null) {
                super.getUploadListener().uploadFailure(docVO);
            }
        }
    }
    
    /**
     * 服务器返回错误时，根据错误码进行重试
     * 
     * @param docVO 文档创建时的对象
     * @return 是否已进行重试处理
     */
    protected boolean dealWithServerError(DocVO docVO) {
        // 尝试重新请求一次，请求一次后不成功，返回真实错误值
        boolean result = false;
        // At most one retry until resetRetryCount runs, so a second failure before any progress
        // goes straight to the listener.
        if (docVO == null || mRetryCount >= RETRY_MAX_TIMES) {
            return result;
        }
        // Counted before branching, so an error code that matches no branch still uses up the
        // retry.
        mRetryCount++;
        // A 500 is handled by clearing the cached token and fetching a new one.
        if (docVO.getErrorCode() == 500) {
            // 清除缓存的token后重新获取token并上传
            super.clearCacheOfUserToken(getContext());
            result = reQuestToken(docVO);
        } else if (docVO.getErrorCode() == MPErrorMsgEnum.SERVER_EXCEPTION.code) {
            // 服务器返回结果异常，删除上传记录后重新上传
            deleteUploadRecord(docVO);
            // The stored record is deleted first, so the restart does not resume from state the
            // server rejected.
            super.startUpload();
            
            result = true;
        } else if ((docVO.getErrorCode() >= 400 && docVO.getErrorCode() < 500) ||
                docVO.getErrorCode() == MPErrorMsgEnum.SOCKET_TIMEOUT.code ||
                docVO.getErrorCode() == MPErrorMsgEnum.UNKNOWHOST_EXCEPTION.code) {
            // 切换到备用域名后重新上传
            MPGetEdmServiceDomain.getInstance().useReserveDomain(getContext());
            // Restarts with the reserve domain now chosen by the domain helper.
            super.startUpload();
            result = true;
        }
        return result;
    }

    /**
     * 重新获取token并发起上传
     * @param docVO
     */
    private boolean reQuestToken(DocVO docVO) {
        boolean isRetry = false;

        // Asks the base class for a fresh user token after the cache was cleared.
        MPHttpResult httpResult = getUserToken(getContext());

        if (httpResult != null) {
            if (httpResult.getResponseCode() == 200) {
                String token = httpResult.getResult();
                // An empty body counts as no token, so no retry is made and the caller notifies
                // the listener.
                if (!token.equals("")) {
                    // Uploads the same document again with the new token.
                    super.selectUpload(docVO, token);
                    isRetry = true;
                } else {
                    LogTools.e(LOG_TAG, "[Method:dealWithServerError]  token is empty..");
                }
            } else {
                LogTools.e(LOG_TAG, "[Method:dealWithServerError]  request token is faild.. " +
                        httpResult.getResult());
            }
        } else {
            LogTools.e(LOG_TAG, "[Method:dealWithServerError]  httpResult is null...");
        }
        return isRetry;
    }

    private void resetRetryCount(){
        mRetryCount = 0;
    }
    
    /**
     * 上传成功，更新数据库，回调成功接口
     * @param docVO 文档创建时的对象
     */
    protected void uploadSucceed(DocVO docVO) {
        // Success makes the retry available again for any later upload on this thread.
        resetRetryCount();
        if (docVO != null) {
            docVO.setUpload_status(UPLOAD_ALL_SUCCEED);
            
            // Saved with status 2, so a later startUploadFile for this document treats it as done
            // and uploads it again from scratch.
            updateDocVO(docVO);
            
            docVO.setUpload_progress(100);
            // Listeners get the 100% progress callback before the success callback.
            uploadProgress(docVO);
            if (super.getUploadListener() != null && !isCanceled()) {
                super.getUploadListener().uploadSucceed(docVO);
            }
        }
    }

    /**
     * 上传进度，重置重试次数，回调当前进度接口
     * @param docVO 文档创建时的对象
     */
    protected void uploadProgress(DocVO docVO) {
        resetRetryCount();
        if (docVO != null && super.getUploadListener() != null && !isCanceled()) {
            super.getUploadListener().uploadProgress(docVO);
        }
    }

    /**
     * 取消上传
     */
    @Override
    public void cancel() {
        // Base cancellation runs first; uploadCanceled then stores the base class's mDocVO as
        // failed.
        super.cancel();
        uploadCanceled(mDocVO);
        LogTools.p(LOG_TAG, "[Method:cancel]");
    }
}
