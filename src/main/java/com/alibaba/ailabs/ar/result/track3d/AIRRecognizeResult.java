/*
 * Plain holder of one recognized object's label and box edges, with no methods.
 */
package com.alibaba.ailabs.ar.result.track3d;

/**
 * 云端识别出的物体，由原生识别库填写：标签和在对焦区域中的位置（0到1的比例）
 */
public class AIRRecognizeResult {

    public String label;
    public float left;
    public float top;
    public float right;
    public float bottom;
}
