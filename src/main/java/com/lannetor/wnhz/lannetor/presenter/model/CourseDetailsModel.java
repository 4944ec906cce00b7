/*
 * Passes form-field maps from the presenter straight to CourseDetailsApi and returns its
 * Observables unchanged, with one method per endpoint for lesson introduction, catalog and tests.
 */
package com.lannetor.wnhz.lannetor.presenter.model;

import com.lannetor.wnhz.lannetor.data.entity.BaseEntity;
import com.lannetor.wnhz.lannetor.data.entity.CatalogListEntity;
import com.lannetor.wnhz.lannetor.data.entity.LessonIntroductionEntity;
import com.lannetor.wnhz.lannetor.data.entity.TestListEntity;
import com.lannetor.wnhz.lannetor.service.CourseDetailsApi;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 课程简介、目录和考试的数据
 */
public class CourseDetailsModel {

    private final CourseDetailsApi api;

    public CourseDetailsModel(CourseDetailsApi api) {
        this.api = api;
    }

    public Observable<BaseEntity<LessonIntroductionEntity>> getLessonIntro(Map<String, String> map) {
        // No request runs here; the Retrofit call starts only when the returned Observable is
        // subscribed, which ICourseDetailsPresenter does on the IO scheduler.
        return api.getLessonIntro(map);
    }

    public Observable<BaseEntity<List<CatalogListEntity>>> getCatalog(Map<String, String> map) {
        return api.getCatalog(map);
    }

    public Observable<BaseEntity<TestListEntity>> getLessonTest(Map<String, String> map) {
        return api.getLessonTest(map);
    }
}
