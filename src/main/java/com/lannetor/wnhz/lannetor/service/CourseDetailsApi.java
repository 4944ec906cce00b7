/*
 * Declares three form-encoded POST endpoints, relative to the Retrofit base URL, for lesson
 * introduction, catalog and tests, each returning an RxJava 1 Observable wrapped in BaseEntity.
 */
package com.lannetor.wnhz.lannetor.service;

import com.lannetor.wnhz.lannetor.data.entity.BaseEntity;
import com.lannetor.wnhz.lannetor.data.entity.CatalogListEntity;
import com.lannetor.wnhz.lannetor.data.entity.LessonIntroductionEntity;
import com.lannetor.wnhz.lannetor.data.entity.TestListEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 课程简介、目录和考试的接口（RxJava1）
 */
public interface CourseDetailsApi {

    /**
     * Each map entry is sent as a form field, so the keys set by ICourseDetailsPresenter (token,
     * lid, page) become the request's field names.
     */
    @FormUrlEncoded
    @POST("Lesson_lessonIntro")
    Observable<BaseEntity<LessonIntroductionEntity>> getLessonIntro(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("Lesson_lessonCatalog")
    Observable<BaseEntity<List<CatalogListEntity>>> getCatalog(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("Lesson_lessonTest")
    Observable<BaseEntity<TestListEntity>> getLessonTest(@FieldMap Map<String, String> map);
}
