/*
 * String constants naming service modules, methods and call parameters. Both interceptors pass
 * ADDRESS_ALIAS with the LOG_CONFIG_DELIVERY_INFO module and method to ExecuteSaasHelper to make a
 * single service call.
 */
package com.huawei.scm.common;

public class ISales2SCMConstants
{
    
    // 配置ISD自动接收发货通知
    public static final String ISD2SCM_MDB_SERVICE_METHOD = "TransIsalesInfo2Scm";
    
    public static final String ISD2SCM_MDB_SERVICE_MODULE = "hana.jms.isalesInfo";
    
    public static final String ISD2SCM_SOAP_MODULE = "iss.config.isd2scm";
    
    public static final String ISD2SCM_SOAP_METHOD = "synDeliveryInfo";
    
    /**
     * Paired with LOG_CONFIG_DELIVERY_INFO_MODULE; the interceptors always pass the two together.
     */
    public static final String LOG_CONFIG_DELIVERY_INFO_METHOD = "logConfigDeliveryInfo2DB";
    
    public static final String LOG_CONFIG_DELIVERY_INFO_MODULE = "iss.config";
    
    public static final String USERID = "demo_user";
    
    public static final String APPID = "YOUR_APP_ID";
    
    public static final String APPNAME = "nextscm";
    
    public static final String HWENV4SAAS = "hwenv4saas";
    
    public static final String LANG = "en";
    
    /**
     * Given as the first argument to ExecuteSaasHelper.executeTokenNoTransNoEncrypt by both
     * interceptors.
     */
    public static final String ADDRESS_ALIAS = "scmscmserviceissservice";
    
}
