package com.huawei.mjet.barcode.camera.open;

import android.hardware.Camera;

/**
 * for open camera
 */
public interface OpenCameraInterface {
	/**
	 * open camera instance
	 */
	Camera open();
}
