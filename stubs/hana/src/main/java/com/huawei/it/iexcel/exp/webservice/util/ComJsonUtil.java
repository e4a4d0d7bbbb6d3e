// Stand-in for the iExcel export's JSON writer.
package com.huawei.it.iexcel.exp.webservice.util;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

public class ComJsonUtil
{
    public static String objectToJson(Object object) throws IOException
    {
        try
        {
            return JSON.toJSONString(object);
        }
        catch (RuntimeException e)
        {
            throw new IOException(e);
        }
    }
}
