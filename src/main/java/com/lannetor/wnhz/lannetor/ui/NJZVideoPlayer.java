/*
 * Extends JzvdStd's progress callback to enforce a preview limit read from the shared
 * PlayerTimeControl. Once playback reaches that limit, every video is released and a toast tells
 * the user the trial has ended.
 */
package com.lannetor.wnhz.lannetor.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.lannetor.wnhz.lannetor.bean.PlayerTimeControl;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;

import cn.jzvd.JzvdStd;

/**
 * 视频播放器：播放到试看时长就停止
 */
public class NJZVideoPlayer extends JzvdStd {

    public NJZVideoPlayer(Context context) {
        super(context);
    }

    public NJZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        int testTime = PlayerTimeControl.getmPlayTime().getTest_time();
        // test_time is in seconds and position is in milliseconds, so a value of 30 becomes 30000
        // ms; the long literal keeps the product from overflowing an int. A value of zero or less
        // means no limit.
        if (testTime > 0 && position >= testTime * 1000L) {
            releaseAllVideos();
            ToastUtil.showToast("试看已结束，加入课程后可观看完整视频");
        }
    }
}
