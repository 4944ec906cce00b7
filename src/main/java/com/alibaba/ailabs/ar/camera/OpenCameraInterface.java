/*
 * Opens the first camera whose facing matches, trying each camera index in turn. Returns null if
 * none matches or every matching camera throws when opened.
 */
package com.alibaba.ailabs.ar.camera;

import android.hardware.Camera;

import com.alibaba.ailabs.ar.utils.ArLog;

/**
 * 相机工具类，提供相机的打开。
 */

public class OpenCameraInterface {
    private static final String TAG = OpenCameraInterface.class.getName();

    public static Camera open(int facing) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        Camera camera = null;
        ArLog.i(TAG, "do open camera with facing mode " + facing + ", camera count: " + Camera.getNumberOfCameras());
        for (int j = 0; j < cameraCount; j++) {
            Camera.getCameraInfo(j, cameraInfo);//获取需要开启的相机id和信息
            if (cameraInfo.facing == facing) {
                try {
                    camera = Camera.open(j);
                    ArLog.i(TAG, "open camera success, with facing mode " + facing);
                    break;
                } catch (RuntimeException e) {
                    ArLog.i(TAG, "open facing mode " + facing + " camera RuntimeException:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        return camera;
    }
}
