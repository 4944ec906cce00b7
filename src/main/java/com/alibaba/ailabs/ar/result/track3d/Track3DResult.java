/*
 * Plain holder of a target name and a pose array, with no methods.
 */
package com.alibaba.ailabs.ar.result.track3d;

/**
 * 立体物体的跟踪结果，由原生识别库填写：目标名和位姿矩阵
 */
public class Track3DResult {

    public String targetName;
    public float[] pose;
}
