package com.lannetor.wnhz.lannetor.bean;

/**
 * 搜索结果：和课程列表是同一份数据（DataBean、ListBean同LessonListBean）
 */
public class SearchResultBean extends LessonListBean {
}
