/*
 * Wraps a caller-supplied business-object string in a fixed JSON-array envelope whose INFO block
 * names the sub-app, environment, app identity, app name, language and user.
 */
package com.huawei.echannel.isupply.net;

/**
 * 构造SCM请求参数
 */
public class RequestService {

    /**
     * voString is inserted verbatim and nothing is escaped, so it must already be valid JSON
     * objects; for example {"A":1} yields [{"BO":[{"A":1}], "INFO":[{...}]}].
     */
    public static  String getXMLParameter2(String voString){
        StringBuffer sbfXmlParamDataFirst2 = new StringBuffer();
        sbfXmlParamDataFirst2.append("[{\"BO\":[");
        sbfXmlParamDataFirst2.append(voString);
        sbfXmlParamDataFirst2.append("], \"INFO\":[{");
        sbfXmlParamDataFirst2.append("\"SUBAPPNAME\":\"applicationconfigwebApp\",");
        sbfXmlParamDataFirst2.append("\"ENV\":\"");
        String env = "nkguat3";
        sbfXmlParamDataFirst2.append(env);
        sbfXmlParamDataFirst2.append("\", ");
        sbfXmlParamDataFirst2.append("\"APPIDENTIFY\":\"applicationconfig\", ");
        sbfXmlParamDataFirst2.append("\"APPNAME\":\"nextscm\", \"LANG\":\"zh\", \"USERID\":\"ant\"");
        sbfXmlParamDataFirst2.append("}]}]");
        return sbfXmlParamDataFirst2.toString();
    }
}
