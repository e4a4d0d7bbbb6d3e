/*
 * Handles the user's profile data and photo: it fetches profile info, loads a profile picture into
 * an ImageView, uploads a photo file and registers a document id. Most methods run a task that
 * reports to processHandler. queryPictureInfo instead wires its task to a private handler that
 * starts the image download itself. uploadPhoto goes through the manager returned by
 * MPEDMUploadManager.getInstance() and reports to its listener.
 */
package com.huawei.echannel.network.service.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.huawei.echannel.common.ImageDownloader;
import com.huawei.echannel.model.IndividualInfo;
import com.huawei.echannel.network.request.QueryIndividualInfoTask;
import com.huawei.echannel.network.request.RequestParams;
import com.huawei.echannel.network.request.SubmitDocIdTask;
import com.huawei.echannel.network.service.IUserService;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.request.edm.upload.IUploadListener;
import com.huawei.mjet.request.edm.upload.MPEDMUploadManager;
import com.huawei.mjet.request.error.MPHttpErrorHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用户接口实现类
 */
public class UserService implements IUserService {
    private Context context;
    private MPHttpErrorHandler errorHandler;
    private Handler processHandler;
    private String language;

    public UserService(Context context, MPHttpErrorHandler errorHandler, Handler processHandler) {
        this.context = context;
        this.errorHandler = errorHandler;
        this.processHandler = processHandler;
        this.language = AppUtils.getSystemLanguage(context);
    }

    public UserService(Context context, Handler processHandler) {
        this(context, new MPHttpErrorHandler(context), processHandler);
    }

    @Override
    public void queryPersonInfo(String empNo) {

    }

    /**
     * Head and body come together from getDefaultRequestParams, so no body fields are added here.
     */
    @Override
    public void queryIndividualInfo() {
        QueryIndividualInfoTask queryIndividualInfoTask = new QueryIndividualInfoTask(context, errorHandler, processHandler);
        Map<String, String> params = RequestParams.getDefaultRequestParams("queryIndividualInfo",
                language);
        queryIndividualInfoTask.execute(params);
    }

    /**
     * The result goes to a new Handler created on the calling thread's Looper, not to
     * processHandler, so this must be called from a thread that has one. The task is given code
     * 10004 to match the check in the callback.
     */
    @Override
    public void queryPictureInfo(final String account, final ImageView imageView) {

        QueryIndividualInfoTask queryIndividualInfoTask = new QueryIndividualInfoTask(context, errorHandler,
                new Handler(new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        // Acts only on code 10004 with a non-null object, and starts an
                        // ImageDownloader only when capAddress is non-empty; otherwise nothing is
                        // loaded. Returning false lets the Handler's own handleMessage run as
                        // well.
                        if (10004 == msg.what) {
                            if (null != msg.obj) {
                                IndividualInfo data = (IndividualInfo) msg.obj;
                                String docId = data.getCapAddress();
                                if (!AppUtils.isEmpty(docId)) {
                                    // The downloader is not stored; constructing it with the image
                                    // view and account is the whole step here.
                                    new ImageDownloader(context, docId, imageView, account);
                                }
                            }
                        }
                        return false;
                    }
                }));
        queryIndividualInfoTask.setProgressStyle(-10);
        queryIndividualInfoTask.setMessageWhat(10004);
        Map<String, String> params = RequestParams.getDefaultRequestParams("queryPicInfo", language);
        queryIndividualInfoTask.execute(params);
    }

    @Override
    public void uploadPhoto(String imageData, String filePath, IUploadListener uploadListener) {
        // The manager is obtained rather than owned, so this service's context and error handler
        // are set on it right before starting. The upload target is the proxy URL with
        // mchatToken&soainfo appended, and progress goes to uploadListener.
        MPEDMUploadManager uploadManager = MPEDMUploadManager.getInstance();
        uploadManager.setContext(context);
        uploadManager.setHttpErrorHandler(errorHandler);
        uploadManager.startUpload(filePath, AppUtils.getProxyUrl(context)
                + "mchatToken&soainfo", "YOUR_UAM_APP_KEY", uploadListener);
    }

    @Override
    public void submitDocId(String docId) {
        // Sends docId as the sole element of a list body, with progress style -10 set before
        // execute.
        SubmitDocIdTask task = new SubmitDocIdTask(context, errorHandler, processHandler);
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("addPicInfo", language);
        List<String> bodyParams = new ArrayList<String>();
        bodyParams.add(docId);
        task.setProgressStyle(-10);
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams);
        task.execute(params);
    }

}
