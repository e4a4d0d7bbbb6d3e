/*
 * One option in the region, office or country lists. Each of the three getters returns its own
 * field when that field is set and otherwise falls back to value, so one bean type serves all
 * three lists.
 */
package com.huawei.echannel.orderquery.modle;

import java.io.Serializable;

/**
 * 地区部、代表处、国家的选项（findRegion / findOfRepOffice / findOverseaCountry）
 */
public class OfficeBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;
    private String value;
    private String region;
    private String regOffice;
    private String country;

    public String getKey() {
        return key;
    }

    public String getRegion() {
        // Example: with region null and value set, value is returned; if both are null, the result
        // is null.
        return region != null ? region : value;
    }

    public String getRegOffice() {
        return regOffice != null ? regOffice : value;
    }

    public String getCountry() {
        return country != null ? country : value;
    }
}
