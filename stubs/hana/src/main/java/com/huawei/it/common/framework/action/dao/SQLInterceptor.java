// Stand-in for the Hana framework's SQL action hook: methodBefore, sql, the statement, methodAfter.
package com.huawei.it.common.framework.action.dao;

import com.huawei.it.common.exception.ApplicationException;

import java.util.Map;

public interface SQLInterceptor
{
    void methodBefore(Map actionMap, Map runtimeMap) throws ApplicationException;

    String sql(String sql, Map actionMap, Map inputMap) throws ApplicationException;

    void methodAfter(Map actionMap, Map runtimeMap) throws ApplicationException;
}
