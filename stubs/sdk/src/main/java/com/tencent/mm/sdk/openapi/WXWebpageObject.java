// Stands in for the WeChat SDK's web page object of a shared message.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {

    public String webpageUrl;

    public WXWebpageObject() {
    }
}
