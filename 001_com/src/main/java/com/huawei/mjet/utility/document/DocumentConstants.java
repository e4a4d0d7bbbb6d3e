package com.huawei.mjet.utility.document;

/**
 * Defaults of MPDocument: the user whose secure workspace opens documents when the caller names
 * none (set after sign-in).
 */
public final class DocumentConstants {
    private static String defaultUserName;

    private DocumentConstants() {
    }

    public static void setDefaultUserName(String userName) {
        defaultUserName = userName;
    }

    /** A document description holding the default user. */
    public static MPDocumentInfo getDefaultDocumentInfo() {
        MPDocumentInfo info = new MPDocumentInfo();
        info.setUserName(defaultUserName);
        return info;
    }
}
