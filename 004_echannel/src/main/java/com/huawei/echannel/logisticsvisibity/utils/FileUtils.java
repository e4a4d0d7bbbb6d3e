/*
 * Filters receipt lists: one keeps the first entry per ASN number in the original order, the other
 * matches a typed number anywhere inside an ASN number.
 */
package com.huawei.echannel.logisticsvisibity.utils;

import com.huawei.echannel.logisticsvisibity.modle.AsnHeaderInfo.Result.AsnMessage.AsnMap.AsnItem.AsnValue.AsnMessageHead.AsnMap2.AsnItem2.AsnValue2.AsnInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 收货单列表的去重与匹配
 */
public class FileUtils
{
    private FileUtils()
    {
    }
    
    /** 按收货单号去重，保留第一次出现的位置 */
    public static ArrayList<AsnInfo> removeDulipcateWithOrder(List<AsnInfo> infos)
    {
        // Insertion order is kept, so a later duplicate is dropped and the first keeps its place;
        // null entries are skipped.
        Map<String, AsnInfo> unique = new LinkedHashMap<String, AsnInfo>();
        if (infos != null)
        {
            for (AsnInfo info : infos)
            {
                if (info != null && !unique.containsKey(info.asn_no))
                {
                    unique.put(info.asn_no, info);
                }
            }
        }
        return new ArrayList<AsnInfo>(unique.values());
    }
    
    /** 收货单号是否含查询的号码（不分大小写） */
    public static boolean isContain(String query, String asnNo)
    {
        if (query == null || asnNo == null)
        {
            return false;
        }
        // Only the query is trimmed. Example: " 7000002" matches ASN7000002, and a blank query
        // matches every non-null number.
        return asnNo.toUpperCase().contains(query.trim().toUpperCase());
    }
}
