/*
 * Callback receiving a list of SuggestionInfo entries from a suggestion search, plus a result
 * code.
 */
package com.huawei.mjet.geo.map.callback.suggest;

import com.huawei.mjet.geo.map.entity.SuggestionInfo;

import java.util.ArrayList;

public interface SuggestionSearchResultListener {

    void suggestionResult(ArrayList<SuggestionInfo> suggestionInfos, int rCode);
}
