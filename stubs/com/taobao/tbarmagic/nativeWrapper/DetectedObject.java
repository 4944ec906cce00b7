/*
 * Plain stand-in for the native AIR detector's result (com.taobao.tbarmagic, a native library, not rebuilt here):
 * an object's label and box in the focus region's pixels.
 */
package com.taobao.tbarmagic.nativeWrapper;

import com.alibaba.ailabs.ar.result.track3d.AIRRecognizeResult;

public class DetectedObject {

    public String label_;
    public float left_;
    public float top_;
    public float right_;
    public float bottom_;

    public DetectedObject(AIRRecognizeResult result, int width, int height) {
        label_ = result.label;
        left_ = result.left * width;
        top_ = result.top * height;
        right_ = result.right * width;
        bottom_ = result.bottom * height;
    }
}
