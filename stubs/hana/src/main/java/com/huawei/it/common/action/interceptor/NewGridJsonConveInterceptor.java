// Stand-in for the Hana framework's grid JSON interceptor; its hooks leave the maps and SQL as they are.
package com.huawei.it.common.action.interceptor;

import com.huawei.it.common.exception.ApplicationException;
import com.huawei.it.common.framework.action.dao.SQLInterceptor;

import java.util.Map;

public class NewGridJsonConveInterceptor implements SQLInterceptor
{
    public void methodBefore(Map actionMap, Map runtimeMap) throws ApplicationException
    {
    }

    public String sql(String sql, Map actionMap, Map inputMap) throws ApplicationException
    {
        return sql;
    }

    public void methodAfter(Map actionMap, Map runtimeMap) throws ApplicationException
    {
    }
}
