/*
 * Plain data holder for one tracking result, with public fields and no methods.
 */
package com.alibaba.ailabs.ar.result.track;

/**
 * 平面图片（NFT）的跟踪结果，由原生识别库填写：目标名、目标在图像中的宽度、位姿矩阵和相对标准距离的缩放
 */
public class TrackResult {

    public String targetName;
    public int width;
    public float[] pose;
    public float track_scale;
}
