package com.huawei.echannel;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.huawei.echannel";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "produce";
    public static final int VERSION_CODE = 73;
    public static final String VERSION_NAME = "4.9.8";
}
