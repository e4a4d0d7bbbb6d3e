package com.huawei.echannel.utils.version;

import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本检查结果。mark 为版本说明 {"markInfo":{"zh":"…","en":"…"}}。
 */
public class AppVersionBean {

    public String androidVer;

    public String url;

    public String mark;

    /** 不为空时提示后退出应用 */
    public String forceExitTip;

    public boolean hasNewVersion;

    /** 普通升级：提示用户 */
    public boolean isTip;

    /** 强制升级：不升级则退出 */
    public boolean forceUpdate;

    /**
     * The release notes in the display language ("zh" or "en") from mark; "" when mark holds
     * none.
     */
    public static String getLangVesionContent(String mark) {
        if (EtextUtils.isEmpty(mark)) {
            return "";
        }
        try {
            JSONObject markInfo = new JSONObject(mark).optJSONObject("markInfo");
            return markInfo == null ? "" : markInfo.optString(IntererLanguageUtil.getCurrentDisplayLang(), "");
        } catch (JSONException e) {
            return "";
        }
    }
}
