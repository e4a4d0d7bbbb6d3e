package com.huawei.echannel.utils.midl;

import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;

/**
 * Client contract for the container's key/value service (alias SERVICES_ALISA): values kept per
 * package.
 */
public interface ConfigBundle {

    public static final String SERVICES_ALISA = "ConfigBundle";

    void setValueAsync(Callback<Void> callback, String packageName, String key, Object value);

    /**
     * Singleton that forwards each call over MBusAccess by alias and method name.
     */
    public class Proxy implements ConfigBundle {
        private static final Proxy sProxy = new Proxy();
        private final String mServicesAlias = SERVICES_ALISA;

        private Proxy() {
        }

        public static Proxy asInterface() {
            return sProxy;
        }

        @Override
        public void setValueAsync(Callback<Void> callback, String packageName, String key, Object value) {
            MBusAccess.getInstance().callService(mServicesAlias, "setValue", callback, packageName, key, value);
        }
    }
}
