// Stands in for the WeChat SDK's WXAPIFactory: hands out the recording API below.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new RecordingWXAPI(context, appId);
    }
}
