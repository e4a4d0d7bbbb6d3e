/*
 * Uploads a photo as a single imageData form value to a fixed PersonServlet endpoint behind the
 * configured proxy, then reads the JSON reply's "result" field. The caller builds the parameter
 * map with getRequestParams and passes it to execute, as InternalUserService.uploadPhoto does.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.R;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.request.async.BaseAsyncTask;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.MPUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * 内部用户上传照片
 *
 */
public class UploadPhotoTask extends BaseAsyncTask<Boolean> {
    private Context context;

    public UploadPhotoTask(Context context, IHttpErrorHandler errorHandler, Handler processHandler) {
        super(context, null, errorHandler, processHandler, 0);
        this.setMessageWhat(10019);
        this.context = context;
    }

    @Override
    protected Boolean parseRequestResult(MPHttpResult httpResult, JSONObject resultEntity) {
        // Starts false, so a missing entity or any status other than exactly "success" ends as
        // false; unlike the update tasks, this never returns null.
        boolean result = false;
        if (resultEntity != null) {
            if (resultEntity.optString("result") != null) {
                String status = resultEntity.optString("result");
                if ("success".equals(status)) {
                    result = true;
                }
            }

        } else {
            // Only a null entity shows the lost-photo toast; a status other than "success" stays
            // silent.
            AppUtils.toast(context, R.string.home_me_pic_send_lost);
        }
        return Boolean.valueOf(result);

    }

    @Override
    public String getRequestUrl() {
        StringBuilder url = new StringBuilder();
        url.append(MPUtils.getProxy(getContext())).append("/m/Service/PersonServlet?method=DOPCMPPHOTO");
        return url.toString();
    }

    /**
     * 获取请求参数
     *
     * @param imageData 图片
     * @return Map<String, String>
     */
    public Map<String, String> getRequestParams(String imageData) {
        Map<String, String> params = new HashMap<String, String>();
        // "imageData" is the only key sent; a null imageData is still stored, since HashMap
        // accepts null values.
        params.put("imageData", imageData);
        return params;
    }
}
