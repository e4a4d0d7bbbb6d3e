// Stands in for Baidu search's MKSuggestionInfo: a place name suggested for typed text.
package com.baidu.mapapi.search;

public class MKSuggestionInfo {

    public String key;
    public String city;
    public String district;
}
