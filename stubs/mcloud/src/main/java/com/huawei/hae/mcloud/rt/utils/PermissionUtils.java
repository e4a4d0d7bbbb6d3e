// Stands in for the MCloud container's PermissionUtils (pending permission requests and their listener).
package com.huawei.hae.mcloud.rt.utils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class PermissionUtils {

    /** Request codes of permission requests still waiting for their result. */
    public static final Set<Integer> mRequestCodeSet = Collections.synchronizedSet(new HashSet<Integer>());

    public interface PermissionResultListener {
        void onPermissionResult(int requestCode, boolean granted);
    }
}
