package com.huawei.echannel.logisticsvisibity.network;

import com.huawei.echannel.utils.ReqeustParamUtils;

/**
 * SCM请求参数
 */
public class RequestParam
{
    private RequestParam()
    {
    }
    
    /**
     * "xml" 参数的内容（JSON）：BO 里放查询对象，INFO 一条；mode 为 "dev" 时 ENV 为 "nkgdev3"
     */
    public static String getScmXMLParameter(String mode, String gsonString)
    {
        return ReqeustParamUtils.getScmXMLParameter("nkg" + mode + "3", gsonString);
    }
}
