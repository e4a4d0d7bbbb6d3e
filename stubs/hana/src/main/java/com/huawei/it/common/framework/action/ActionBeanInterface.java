// Stand-in for the Hana framework's Java action bean contract.
package com.huawei.it.common.framework.action;

import com.huawei.it.common.exception.ApplicationException;

import java.util.List;
import java.util.Map;

public interface ActionBeanInterface
{
    List execute(Map actionMap, Map runtimeMap) throws ApplicationException;
}
