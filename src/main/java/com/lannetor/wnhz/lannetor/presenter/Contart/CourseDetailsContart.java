/*
 * Defines the callbacks a course-details screen receives: introduction data, a catalog list and a
 * test list. It also has a token-error callback and inherits the loading and error hooks from
 * BaseView.
 */
package com.lannetor.wnhz.lannetor.presenter.Contart;

import com.lannetor.wnhz.lannetor.data.entity.CatalogListEntity;
import com.lannetor.wnhz.lannetor.data.entity.LessonIntroductionEntity;
import com.lannetor.wnhz.lannetor.data.entity.TestListEntity;
import com.lannetor.wnhz.lannetor.presenter.BaseView;

import java.util.List;

/**
 * 课程详情的简介、目录和考试
 */
public interface CourseDetailsContart {

    interface View extends BaseView {

        void getCatalogRequest(List<CatalogListEntity> catalogListBeans);

        void getLessonTestRequest(TestListEntity lessonTestListBeen);

        void getLessonIntroRequest(LessonIntroductionEntity lessonIntroductionEntity);

        /**
         * Called by ICourseDetailsPresenter when a response carries re -1.
         */
        void onTokenError(String msg);
    }
}
