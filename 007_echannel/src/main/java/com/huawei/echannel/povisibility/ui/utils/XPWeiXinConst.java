package com.huawei.echannel.povisibility.ui.utils;

/**
 * 微信常量
 */
public class XPWeiXinConst {
    //微信APPID
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
