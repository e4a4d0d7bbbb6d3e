// Stand-in for the iExcel export's converter of result beans into a query result.
package com.huawei.it.iexcel.exp.webservice.util;

import com.huawei.it.iexcel.exp.webservice.vo.QueryResultVO;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

public class WebServiceCallUtil
{
    /** Columns are the readable bean properties of the first bean (by name); each bean gives one row. */
    public QueryResultVO converterList(List<Object> beans) throws Exception
    {
        QueryResultVO vo = new QueryResultVO();
        List<PropertyDescriptor> props = new ArrayList<PropertyDescriptor>();
        for (Object bean : beans)
        {
            if (props.isEmpty())
            {
                BeanInfo info = Introspector.getBeanInfo(bean.getClass(), Object.class);
                for (PropertyDescriptor p : info.getPropertyDescriptors())
                {
                    if (p.getReadMethod() != null)
                    {
                        props.add(p);
                        vo.getColumns().add(p.getName());
                    }
                }
            }
            List<Object> row = new ArrayList<Object>();
            for (PropertyDescriptor p : props)
            {
                row.add(p.getReadMethod().invoke(bean));
            }
            vo.getRows().add(row);
        }
        return vo;
    }
}
