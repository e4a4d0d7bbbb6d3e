// Stands in for the MCloud container's global data (the bundle aliases the host itself provides).
package com.huawei.hae.mcloud.rt;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class GlobalDataManager {

    private final Set<String> mInternalBundleAliases = Collections.synchronizedSet(new LinkedHashSet<String>());

    /** Marks an alias as provided by the host app itself (not loaded as a plug-in). */
    public void addInternalBundleAlias(String alias) {
        mInternalBundleAliases.add(alias);
    }

    public boolean isInternalBundleAlias(String alias) {
        return mInternalBundleAliases.contains(alias);
    }
}
