/*
 * Receives per-second frame counts for the camera, the camera with the algorithm, and rendering.
 */
package com.alibaba.ailabs.ar.result.callback;

/**
 * 帧率
 */
public interface OnFpsCallback {

    void onCameraFPS(int fps);

    void onCameraWithAlgorithmFPS(int fps);

    void onRenderFPS(int fps);
}
