// Stands in for the MCloud container's ConfigBundle client (proxy over MBus to the "ConfigBundle" bundle).
package com.huawei.hae.mcloud.bundle.midl;

import com.huawei.hae.mcloud.bundle.logbundle.utils.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;

public interface ConfigBundle {

    String SERVICES_ALISA = "ConfigBundle";

    /** The common value under key, in the type of defaultValue; null when the call fails. */
    Object getCommonValue(String key, Object defaultValue);

    void getCommonValueAsync(Callback<Object> callback, String key, Object defaultValue);

    void updateCommonValueAsync(Callback<Void> callback, String key, Object value);

    void setValueAsync(Callback<Void> callback, String packageName, String key, Object value);

    class Proxy implements ConfigBundle {
        private static final Proxy sProxy = new Proxy();

        private Proxy() {
        }

        public static Proxy asInterface() {
            return sProxy;
        }

        @Override
        public Object getCommonValue(String key, Object defaultValue) {
            try {
                return MBusAccess.getInstance().callServiceSync(SERVICES_ALISA, "getCommonValue", key, defaultValue);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                return null;
            }
        }

        @Override
        public void getCommonValueAsync(Callback<Object> callback, String key, Object defaultValue) {
            MBusAccess.getInstance().callService(SERVICES_ALISA, "getCommonValue", callback, key, defaultValue);
        }

        @Override
        public void updateCommonValueAsync(Callback<Void> callback, String key, Object value) {
            MBusAccess.getInstance().callService(SERVICES_ALISA, "updateCommonValue", callback, key, value);
        }

        @Override
        public void setValueAsync(Callback<Void> callback, String packageName, String key, Object value) {
            MBusAccess.getInstance().callService(SERVICES_ALISA, "setValue", callback, packageName, key, value);
        }
    }
}
