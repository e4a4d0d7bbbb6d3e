/*
 * Fetches settings. The resultMsg text passed in by RequestAsyncTask is parsed as a list of
 * SettingInfo, and only its first entry is kept and reported under message code 10017.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.R;
import com.huawei.echannel.model.SettingInfo;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.core.parser.json.JsonUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.utility.StringUtils;

import java.util.Collections;
import java.util.List;

public class QueryPersonalSettingTask extends RequestAsyncTask<SettingInfo> {

    private Context context;

    public QueryPersonalSettingTask(Context context, IHttpErrorHandler errorHandler, Handler handler) {
        super(context, errorHandler, handler);
        setMessageWhat(10017);
        this.context = context;
    }

    @Override
    protected SettingInfo parseRequestResult(String result) {
        SettingInfo settingInfo = null;
        if (!StringUtils.isEmptyOrNull(result)) {
            List<SettingInfo> settingInfos = JsonUtils.parseJson2List(result, SettingInfo.class);
            // A list equal to the empty list means no setting was sent, so the user gets the same
            // error toast as for empty text and null is returned. With two or more entries, every
            // entry after the first is dropped.
            if (!Collections.EMPTY_LIST.equals(settingInfos)) {
                settingInfo = settingInfos.get(0);
            } else {
            	AppUtils.toast(context, R.string.query_request_error);
            }
        } else {
        	AppUtils.toast(context, R.string.query_request_error);
        }
        
        return settingInfo;
    }

}
