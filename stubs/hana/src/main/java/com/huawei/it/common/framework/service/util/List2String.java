// Stand-in for the Hana framework's writer of rows as its request XML.
package com.huawei.it.common.framework.service.util;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class List2String
{
    /**
     * Each row becomes {@code <map><item><key>k</key><value>v</value></item>...</map>}; a nested list
     * is written as its own rows inside the value. Values are XML-escaped; a null value is written empty.
     * With {@code wrap}, the rows are enclosed in {@code <list>}.
     */
    public static String list2String(List<Map> rows, boolean wrap)
    {
        StringBuilder sb = new StringBuilder();
        if (wrap)
        {
            sb.append("<list>");
        }
        if (rows != null)
        {
            for (Map row : rows)
            {
                sb.append("<map>");
                for (Iterator it = row.entrySet().iterator(); it.hasNext();)
                {
                    Map.Entry e = (Map.Entry) it.next();
                    sb.append("<item><key>").append(escape(String.valueOf(e.getKey()))).append("</key><value>");
                    Object v = e.getValue();
                    if (v instanceof List)
                    {
                        sb.append(list2String((List<Map>) v, false));
                    }
                    else if (v != null)
                    {
                        sb.append(escape(String.valueOf(v)));
                    }
                    sb.append("</value></item>");
                }
                sb.append("</map>");
            }
        }
        if (wrap)
        {
            sb.append("</list>");
        }
        return sb.toString();
    }

    private static String escape(String s)
    {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
