/*
 * Reports recognition events to the UI: first sight and loss of an NFT target; first sight,
 * tracking and loss of an AIR object; and no-result and near/far hint flags.
 */
package com.alibaba.ailabs.ar.result.callback;

import com.alibaba.ailabs.ar.result.track.TrackResult;
import com.taobao.tbarmagic.nativeWrapper.DetectedObject;

/**
 * 识别结果的回调：平面图片（NFT）和立体物体（AIR）的出现、跟踪和消失，以及提示
 */
public interface OnRecognizeCallback {

    void onFirstTrackNFT(TrackResult target);

    void onDisappearNFT();

    void onFirstTrackAIR(DetectedObject detectedObject);

    void onTrackingAIR(DetectedObject detectedObject);

    void onDisappearAIR();

    void onRecognizeNoResult(int noResultFlag);

    void onRecognizeNearFarTips(int nearFarFlag);
}
