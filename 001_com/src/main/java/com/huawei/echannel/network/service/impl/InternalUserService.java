/*
 * Implements IUserService for internal users: person info and photo uploads go through request
 * tasks that share this service's error and progress handlers, while head pictures are fetched
 * with Universal Image Loader straight into an ImageView and saved locally on success. Account
 * strings are turned into employee numbers with AppUtils.getAccountEmpNo before URLs or tasks are
 * built.
 */
package com.huawei.echannel.network.service.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.huawei.echannel.constant.ServiceUrl;
import com.huawei.echannel.network.request.QueryPersonInfoTask;
import com.huawei.echannel.network.request.UploadPhotoTask;
import com.huawei.echannel.network.service.IUserService;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.request.edm.upload.IUploadListener;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.utility.LogTools;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 *
 * 内部用户服务类
 *
 */
public class InternalUserService implements IUserService {
    private Context context;

    private MPHttpErrorHandler errorHandler;

    private Handler processHandler;

    /**
     * 内部用户服务类
     *
     * @param context
     * @param errorHandler
     * @param processHandler
     */
    public InternalUserService(Context context, MPHttpErrorHandler errorHandler, Handler processHandler) {
        this.context = context;
        this.errorHandler = errorHandler;
        this.processHandler = processHandler;
    }

    /**
     * 内部用户服务类
     *
     * @param context
     * @param processHandler
     */
    public InternalUserService(Context context, Handler processHandler) {
        // Creates an MPHttpErrorHandler on the same context when none is given.
        this(context, new MPHttpErrorHandler(context), processHandler);
    }

    @Override
    public void queryIndividualInfo() {
        // Passes the current employee number to queryPersonInfo, which runs it through
        // getAccountEmpNo again before building the task.
        queryPersonInfo(AppUtils.getCurrentEmpNo());
    }

    /**
     * 下载内部用户头像，成功后保存到本地
     *
     * @param headerImage 用户账号
     * @param headImg 显示头像的控件
     */
    @Override
    public void queryPictureInfo(final String headerImage, final ImageView headImg) {
        String empNo = AppUtils.getAccountEmpNo(headerImage);
        LogTools.i("内部用户头像下载url：" + ServiceUrl.getInternalPhotoUrl(context, empNo));
        // The URL is built again for the load, from the same context and empNo as the logged one.
        ImageLoader.getInstance().displayImage(ServiceUrl.getInternalPhotoUrl(context, empNo), headImg,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    // 下载图片失败
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // A failed load is only logged, and nothing is saved locally.
                        LogTools.i("内部用户下载头像失败");
                    }

                    // 下载图片成功
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Saved under headerImage, the account string, not under the derived
                        // empNo.
                        AppUtils.saveHeadPortrait(loadedImage, headerImage, context);
                        LogTools.i("内部用户下载头像成功");
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
    }

    @Override
    public void uploadPhoto(String imageData, String filePath, IUploadListener listener) {
        UploadPhotoTask uploadPhotoTask = new UploadPhotoTask(context, errorHandler, processHandler);
        // getRequestParams wraps imageData as the sole imageData value; the upload's outcome comes
        // back through the task's handlers.
        uploadPhotoTask.execute(uploadPhotoTask.getRequestParams(imageData));
        LogTools.i("内部用户开始上传头像：" + imageData);
    }

    @Override
    public void queryPersonInfo(String headerImage) {
        String empNo = AppUtils.getAccountEmpNo(headerImage);
        // empNo goes into the task's constructor, so execute is called with no parameters.
        QueryPersonInfoTask queryPersonInfoTask = new QueryPersonInfoTask(context, errorHandler, processHandler, empNo);
        queryPersonInfoTask.execute();
    }

    @Override
    public void submitDocId(String ipt) {
    }
}
