// Stands in for Baidu search's MKSuggestionResult: the suggestions for typed text.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKSuggestionResult {

    private final ArrayList<MKSuggestionInfo> suggestions;

    MKSuggestionResult(ArrayList<MKSuggestionInfo> suggestions) {
        this.suggestions = suggestions;
    }

    public ArrayList<MKSuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    public int getSuggestionNum() {
        return suggestions.size();
    }
}
