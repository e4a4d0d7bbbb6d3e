/*
 * Default camera opener that simply delegates to the no-argument Camera.open().
 */
package com.huawei.mjet.barcode.camera.open;

import android.hardware.Camera;

/**
 * open camera instance
 */
final class DefaultOpenCameraInterface implements OpenCameraInterface {

    public Camera open() {
        return Camera.open();
    }

}
