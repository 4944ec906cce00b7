package com.lannetor.wnhz.lannetor.ui.activity.major;

import cn.jzvd.JZMediaSystem;

/**
 * 播放内核：ijkplayer在这里没有，使用系统MediaPlayer
 */
public class JZMediaIjkplayer extends JZMediaSystem {
}
