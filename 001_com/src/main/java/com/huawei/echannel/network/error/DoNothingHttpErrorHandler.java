/*
 * Replaces the library's error handling with a single error-log line, so a failed request shows
 * nothing to the user; a null message or payload is logged as the text "null".
 */
package com.huawei.echannel.network.error;

import android.content.Context;
import android.os.Message;

import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.utility.LogTools;

public class DoNothingHttpErrorHandler extends MPHttpErrorHandler {
    
    public DoNothingHttpErrorHandler(Context context) {
        super(context);
    }
    
    @Override
    protected void handleErrorMessage(Message msg) {
        String errorMsg = "null";
        if(msg != null && msg.obj != null){
            errorMsg = msg.obj.toString();
        }
        LogTools.e("HttpError", "接口调用出错：" + errorMsg);
    }
}
