/*
 * Builds fixed storage paths under the app's system directory; the values are computed once, when
 * the class loads.
 */
package com.huawei.echannel.utils;

import com.huawei.echannel.utils.ConfigUtils;

import java.io.File;

public class XPFilePathUtils {
    /**
     * 第一级目录
     */
    private static final String PATH_LEVEL_FIRST = "prm-mobile/";

    /**
     * 第二级目录，资源文件
     */
    private static final String PATH_LEVEL_SECOND_RES = "resource/";

    /**
     * 第三级目录，英文
     */
    private static final String PATH_LEVEL_THIRD_EN = "en/";

    /**
     * 第四级目录，询比价协议文件
     */
    public static final String PATH_LEVEL_FOURTH_NECV_BTAC = "btac/";

    /**
     * 第五级目录，询比价协议图片
     */
    public static final String PATH_LEVEL_FIFTH_PIC = "pic/";

    /**
     * sdcard目录
     */
    private static final String PATH_SDCARD = ConfigUtils.getAppSystemDir() + File.separator;

    /**
     * xpa 根目录
     */
    private static final String PATH_XPA_ROOT = PATH_SDCARD + PATH_LEVEL_FIRST;


    /**
     * Resolves to the app system directory followed by "/prm-mobile/resource/en/"; the public btac
     * and pic parts can be appended to it.
     */
    public static final String PATH_XPA_EN_RES = PATH_XPA_ROOT + PATH_LEVEL_SECOND_RES + PATH_LEVEL_THIRD_EN;


}
