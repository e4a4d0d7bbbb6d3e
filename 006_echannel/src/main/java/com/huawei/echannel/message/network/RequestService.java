/*
 * Builds the SCM XML request parameter from a JSON payload and the environment mode read from
 * configuration.
 */
package com.huawei.echannel.message.network;

import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.ReqeustParamUtils;

/**
 * SCM 请求参数
 */
public final class RequestService {

    /**
     * The class holds only static helpers, so it is never instantiated.
     */
    private RequestService() {
    }

    /** SCM 的 xml 参数，ENV 取自配置 environment_mode（默认 release） */
    public static String getSCMXMLParameter(String voJson) {
        return ReqeustParamUtils.getScmXMLParameter(
                ConfigUtils.getCommentValue("environment_mode", ConfigUtils.ENV_RELEASE), voJson);
    }
}
