// Stands in for the WeChat SDK's base request.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

    /** Ties a response to its request. */
    public String transaction;

    /** The request's kind, one number per request class. */
    public abstract int getType();
}
