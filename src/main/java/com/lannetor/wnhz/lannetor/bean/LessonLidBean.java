/*
 * Immutable pair of a course id and its supplementary material entries. The constructor keeps the
 * list reference as given, so later changes to that list show through getListBeanList, and a null
 * list stays null.
 */
package com.lannetor.wnhz.lannetor.bean;

import com.lannetor.wnhz.lannetor.data.entity.LessonIntroductionEntity;

import java.util.List;

/**
 * 简介页发出的事件：课程id和它的配套资料，加入课程时用
 */
public class LessonLidBean {

    private final String lessonLid;
    private final List<LessonIntroductionEntity.ListBean> listBeanList;

    public LessonLidBean(String lessonLid, List<LessonIntroductionEntity.ListBean> listBeanList) {
        this.lessonLid = lessonLid;
        this.listBeanList = listBeanList;
    }

    public String getLessonLid() {
        return lessonLid;
    }

    public List<LessonIntroductionEntity.ListBean> getListBeanList() {
        return listBeanList;
    }
}
