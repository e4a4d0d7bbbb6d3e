/*
 * Holds the country code of a contract's country, along with the X_RETURN_TOTAL string returned
 * next to it.
 */
package com.huawei.echannel.logisticsvisibity.modle;

/**
 * 合同所属国家 getBaseInfo
 */
public class BaseCountryInfo
{
    public String X_RETURN_TOTAL;
    
    public String country_code;
}
