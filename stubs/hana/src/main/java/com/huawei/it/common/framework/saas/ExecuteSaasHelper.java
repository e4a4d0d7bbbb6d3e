// Stand-in for the Hana framework's SaaS service caller: services are looked up by alias, module and method in an in-process registry the host fills.
package com.huawei.it.common.framework.saas;

import com.huawei.it.common.exception.ApplicationException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExecuteSaasHelper
{
    /** A service the host offers under an alias, module and method. */
    public interface Service
    {
        /** params is null when the caller passes only the runtime map. */
        List execute(Map runtimeMap, Map params) throws ApplicationException;
    }

    private static final Map<String, Service> SERVICES = new ConcurrentHashMap<String, Service>();

    public static void register(String alias, String module, String method, Service service)
    {
        SERVICES.put(alias + "/" + module + "/" + method, service);
    }

    public static void unregisterAll()
    {
        SERVICES.clear();
    }

    public static List executeTokenNoTransNoEncrypt(String alias, String module, String method, Map runtimeMap)
        throws ApplicationException
    {
        return executeTokenNoTransNoEncrypt(alias, module, method, runtimeMap, null);
    }

    public static List executeTokenNoTransNoEncrypt(String alias, String module, String method, Map runtimeMap,
        Map params) throws ApplicationException
    {
        Service service = SERVICES.get(alias + "/" + module + "/" + method);
        if (service == null)
        {
            throw new ApplicationException(new IllegalStateException("No service " + alias + "/" + module + "/" + method));
        }
        return service.execute(runtimeMap, params);
    }
}
