/*
 * Declares user operations: fetching the current user's or another person's info, loading a head
 * picture into an ImageView, uploading a photo, and submitDocId.
 */
package com.huawei.echannel.network.service;

import android.widget.ImageView;

import com.huawei.mjet.request.edm.upload.IUploadListener;

/**
 *
 * 用户服务接口
 *
 */
public interface IUserService {

    public void queryIndividualInfo ();

    public void queryPictureInfo (String headerImage, ImageView headImg);

    public void queryPersonInfo (String headerImage);

    void uploadPhoto (String imageData, String filePath, IUploadListener listener);

    void submitDocId (String ipt);
}
