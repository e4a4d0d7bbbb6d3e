/*
 * Defines the permission name strings as constants, so code can refer to them without repeating
 * the text. The nested class groups five names that all share one package prefix.
 */
package com.huawei.echannel;

public final class Manifest {
    public static final class permission {
        public static final String ClearNotifyPermission = "com.huawei.echannel.permission.ClearNotifyPermission";
        public static final String EvaluatePermission = "com.huawei.echannel.permission.EvaluatePermission";
        public static final String MainActivityPermission = "com.huawei.echannel.permission.MainActivityPermission";
        public static final String XmppExitPermission = "com.huawei.echannel.permission.XmppExitPermission";
        public static final String killActivityPermission = "com.huawei.echannel.permission.killActivityPermission";
    }
}
