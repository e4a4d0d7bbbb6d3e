package com.huawei.mjet.geo.map.interfaces;

import com.huawei.mjet.geo.map.callback.suggest.SuggestionSearchResultListener;

/**
 * Place-name input suggestions; results are delivered to the listener rather than returned.
 */
public interface ISuggestionSearch {
    /**
     * 输入地点提示，结果通过listener返回
     * 
     * @param keyword
     *            输入地文字
     * @param city
     *            所在城市
     * @param listener
     */
    public void onSuggestionSearch(String keyword, String city,
            SuggestionSearchResultListener listener);
}
