// Stand-in for the iExcel export's query result: column names and one value row per bean.
package com.huawei.it.iexcel.exp.webservice.vo;

import java.util.ArrayList;
import java.util.List;

public class QueryResultVO
{
    private List<String> columns = new ArrayList<String>();

    private List<List<Object>> rows = new ArrayList<List<Object>>();

    public List<String> getColumns()
    {
        return columns;
    }

    public List<List<Object>> getRows()
    {
        return rows;
    }
}
