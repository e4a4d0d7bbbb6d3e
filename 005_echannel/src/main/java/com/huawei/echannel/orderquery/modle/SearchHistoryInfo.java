/*
 * One search record made of type, content and date strings. SearchHistoryDaoImp writes and reads
 * these records. SearchHistoryAdapter also builds its title and clear rows from this class,
 * setting only the content.
 */
package com.huawei.echannel.orderquery.modle;

/**
 * 一条搜索记录：类型、内容、时间
 */
public class SearchHistoryInfo {

    private String searchType;
    private String searchContent;
    private String searchDate;

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public String getSearchDate() {
        return searchDate;
    }

    public void setSearchDate(String searchDate) {
        this.searchDate = searchDate;
    }
}
