/*
 * Search history entry persisted through the table named in @Table and extending BaseResponse,
 * holding the search text, its type and its date as strings that stay null until set.
 */
package com.huawei.echannel.model;

import com.huawei.mjet.datastorage.db.annotation.Table;

/**
 * 搜索历史，searchType 区分订单（1）与产品（2）
 */
@Table(name = "SearchHistoryInfo")
public class SearchHistoryInfo extends BaseResponse {
    private static final long serialVersionUID = 1L;

    private String searchContent;
    /**
     * searchType is a string, so type values are compared as text, for example "1" rather than the
     * integer 1.
     */
    private String searchType;
    private String searchDate;

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getSearchDate() {
        return searchDate;
    }

    public void setSearchDate(String searchDate) {
        this.searchDate = searchDate;
    }
}
