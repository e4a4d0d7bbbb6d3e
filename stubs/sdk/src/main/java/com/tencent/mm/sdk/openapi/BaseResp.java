// Stands in for the WeChat SDK's base response and its error codes.
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    /** One of {@link ErrCode}. */
    public int errCode;
}
