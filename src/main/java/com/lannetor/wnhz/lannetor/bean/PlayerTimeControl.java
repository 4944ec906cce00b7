/*
 * One shared instance, created when the class loads. getmPlayTime returns that instance on every
 * call, and test_time stays 0 until setTest_time is called.
 */
package com.lannetor.wnhz.lannetor.bean;

/**
 * 当前视频的试看时长（秒），0为不限
 */
public class PlayerTimeControl {

    private static final PlayerTimeControl instance = new PlayerTimeControl();
    private int test_time;

    public static PlayerTimeControl getmPlayTime() {
        return instance;
    }

    public int getTest_time() {
        return test_time;
    }

    public void setTest_time(int test_time) {
        this.test_time = test_time;
    }
}
