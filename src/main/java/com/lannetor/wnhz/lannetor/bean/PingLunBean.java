package com.lannetor.wnhz.lannetor.bean;

/**
 * 评论有变化的事件（点赞或取消点赞后刷新评论列表）
 */
public class PingLunBean {
}
