/*
 * Holder for one saved search. It is stored and read back through CommonDBHelper and shown by
 * SearchHistoryAdapter. That adapter also creates instances with only the content set, for its
 * title and clear rows.
 */
package com.huawei.echannel.producttype.model;

/**
 * 一条搜索历史：类别、搜索的文字和搜索时间
 */
public class SearchHistoryInfo
{
    private String searchType;
    
    private String searchContent;
    
    private String searchDate;
    
    public String getSearchType()
    {
        return searchType;
    }
    
    public void setSearchType(String searchType)
    {
        this.searchType = searchType;
    }
    
    public String getSearchContent()
    {
        return searchContent;
    }
    
    public void setSearchContent(String searchContent)
    {
        this.searchContent = searchContent;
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
