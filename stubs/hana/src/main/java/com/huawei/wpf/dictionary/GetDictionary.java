// Stand-in for the WPF data dictionary: items kept in memory per dictionary, filled by the host.
package com.huawei.wpf.dictionary;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GetDictionary
{
    private static final Map<String, Map<String, String>> DICTIONARIES = new ConcurrentHashMap<String, Map<String, String>>();

    public static void putDictionaryItem(String dictionary, String item, String value)
    {
        Map<String, String> items = DICTIONARIES.get(dictionary);
        if (items == null)
        {
            items = new HashMap<String, String>();
            DICTIONARIES.put(dictionary, items);
        }
        items.put(item, value);
    }

    /** The item's value, or defaultValue when the dictionary or the item is missing. */
    public static String getDictionaryItem(String dictionary, String item, Map runtimeMap, String defaultValue)
    {
        Map<String, String> items = DICTIONARIES.get(dictionary);
        String value = items == null ? null : items.get(item);
        return value == null ? defaultValue : value;
    }
}
