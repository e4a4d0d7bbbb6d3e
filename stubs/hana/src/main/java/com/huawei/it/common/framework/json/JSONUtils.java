// Stand-in for the Hana framework's JSON helper.
package com.huawei.it.common.framework.json;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class JSONUtils
{
    /** Objects become maps, arrays lists. */
    public static Map<String, Object> json2Map(String json)
    {
        return JSON.parseObject(json);
    }
}
