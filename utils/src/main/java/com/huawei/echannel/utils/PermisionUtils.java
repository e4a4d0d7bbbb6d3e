/*
 * Builds the app's custom permission names by appending a fixed suffix to one shared prefix, and
 * tests camera access by actually opening the camera.
 */
package com.huawei.echannel.utils;

import android.hardware.Camera;

import com.huawei.echannel.utils.log.LogUtils;

/**
 * 应用自定义权限名（与宿主清单中声明的 com.huawei.echannel.permission.* 一致）及相机权限检查。
 */
public final class PermisionUtils {

    private static final String PERMISSION_PREFIX = "com.huawei.echannel.permission.";

    private PermisionUtils() {
    }

    public static String getKillActivityPermission() {
        return PERMISSION_PREFIX + "killActivityPermission";
    }

    public static String getEvaluatePermission() {
        return PERMISSION_PREFIX + "EvaluatePermission";
    }

    public static String getClearNotifyPermission() {
        return PERMISSION_PREFIX + "ClearNotifyPermission";
    }

    public static String getMainActivityPermission() {
        return PERMISSION_PREFIX + "MainActivityPermission";
    }

    /**
     * 能打开并设置相机即视为有权限；相机被拒或不存在时为 false。
     */
    public static boolean isCameraGranted() {
        Camera camera = null;
        try {
            camera = Camera.open();
            if (camera == null) {
                return false;
            }
            // Reading the parameters and writing them back exercises the opened camera. A refusal
            // shows up here or in open as a RuntimeException and gives false.
            camera.setParameters(camera.getParameters());
            return true;
        } catch (RuntimeException e) {
            LogUtils.logWarn("PermisionUtils", e);
            return false;
        } finally {
            // The release runs on every path once open has returned a camera, including the true
            // return, so the check does not leave the camera held.
            if (camera != null) {
                camera.release();
            }
        }
    }
}
