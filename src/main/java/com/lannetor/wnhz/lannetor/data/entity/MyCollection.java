/*
 * Wraps the collection response. It reuses the shape of LessonListBean.DataBean through an empty
 * subclass, so its rows match the lesson list.
 */
package com.lannetor.wnhz.lannetor.data.entity;

import com.lannetor.wnhz.lannetor.bean.LessonListBean;

/**
 * 我的收藏：收藏（想学）的课程，行和课程列表的相同
 */
public class MyCollection {

    private String re;
    private String info;
    private DataBean data;

    public String getRe() {
        return re;
    }

    public String getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Adds no fields and only gives the payload its own type.
     */
    public static class DataBean extends LessonListBean.DataBean {
    }
}
