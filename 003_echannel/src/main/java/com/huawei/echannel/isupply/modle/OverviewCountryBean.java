package com.huawei.echannel.isupply.modle;

import java.io.Serializable;

/**
 * One country of the getPOBaseInfo list (P_CATEGORY 4): its code and its English and Chinese names.
 */
public class OverviewCountryBean implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String country_code;

    private String country_name;

    private String country_name_chn;

    public String getCountry_code()
    {
        return country_code;
    }

    public String getCountry_name()
    {
        return country_name;
    }

    public String getCountry_name_chn()
    {
        return country_name_chn;
    }
}
