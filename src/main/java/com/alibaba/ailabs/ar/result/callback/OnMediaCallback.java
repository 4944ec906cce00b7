/*
 * A single hook asking the UI to refresh its media control pad.
 */
package com.alibaba.ailabs.ar.result.callback;

/**
 * 视频播放状态变化时更新控制面板
 */
public interface OnMediaCallback {

    void onUpdateMediaControlPad();
}
