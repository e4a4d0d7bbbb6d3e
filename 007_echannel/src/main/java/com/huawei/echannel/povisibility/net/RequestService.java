package com.huawei.echannel.povisibility.net;

/**
 * RequestService
 * <p>
 * Builds request parameters for the application config service.
 */
public class RequestService {

    /**
     * Wraps the given BO string in the request envelope.
     * 
     * @param voString
     * @return the request parameter string
     */
    public static String getXMLParameter2(String voString) {
        // voString is inserted verbatim into the BO array, so it must already be JSON object text.
        // For example, {"A":1} gives [{"BO":[{"A":1}], "INFO":[...]}].
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[{\"BO\":[");
        stringBuffer.append(voString);
        stringBuffer.append("], \"INFO\":[{\"SUBAPPNAME\":\"applicationconfigwebApp\",\"ENV\":\"nkg");
        stringBuffer.append("uat3");
        stringBuffer.append("\", \"APPIDENTIFY\":\"applicationconfig\", ");
        stringBuffer.append("\"APPNAME\":\"nextscm\", \"LANG\":\"zh\", \"USERID\":\"ant\"}]}]");
        return stringBuffer.toString();

    }

}
