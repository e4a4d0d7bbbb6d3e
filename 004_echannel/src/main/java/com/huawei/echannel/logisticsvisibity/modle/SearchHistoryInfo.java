/*
 * Plain bean for one search-history entry, with getters and setters over three string fields that
 * are stored and returned unchanged.
 */
package com.huawei.echannel.logisticsvisibity.modle;

/**
 * 一条搜索历史：内容、类型（各页面各自的类型号）、时间（毫秒）
 */
public class SearchHistoryInfo
{
    private String searchContent;
    
    private String searchType;
    
    /**
     * Held as text, not a long, so ordering entries by time needs parsing; string order differs
     * once digit counts differ.
     */
    private String searchDate;
    
    public String getSearchContent()
    {
        return searchContent;
    }
    
    public void setSearchContent(String searchContent)
    {
        this.searchContent = searchContent;
    }
    
    public String getSearchType()
    {
        return searchType;
    }
    
    public void setSearchType(String searchType)
    {
        this.searchType = searchType;
    }
    
    public String getSearchDate()
    {
        return searchDate;
    }
    
    public void setSearchDate(String searchDate)
    {
        this.searchDate = searchDate;
    }
}
