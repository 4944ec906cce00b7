/*
 * Fetches a lesson's introduction, catalog and test list for the course-details View. Each public
 * method packs its arguments into a form-field map, gets an Observable from CourseDetailsModel and
 * hands it to request. request shows loading, runs the call on the IO scheduler, switches back to
 * the main thread and routes the response by its re code.
 */
package com.lannetor.wnhz.lannetor.presenter.iPresenter;

import com.lannetor.wnhz.lannetor.data.entity.BaseEntity;
import com.lannetor.wnhz.lannetor.presenter.BasePresenter;
import com.lannetor.wnhz.lannetor.presenter.Contart.CourseDetailsContart;
import com.lannetor.wnhz.lannetor.presenter.model.CourseDetailsModel;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ICourseDetailsPresenter extends BasePresenter<CourseDetailsModel, CourseDetailsContart.View> {

    @Inject
    public ICourseDetailsPresenter(CourseDetailsModel model, CourseDetailsContart.View view) {
        super(model, view);
    }

    public void getLessonIntro(String token, String lid) {
        Map<String, String> map = new HashMap<>();
        // When token is null it is left out of the map entirely, while lid is always added.
        if (token != null) {
            map.put("token", token);
        }
        map.put("lid", lid);
        request(mModel.getLessonIntro(map), data -> mView.getLessonIntroRequest(data));
    }

    public void getCatalog(String lid) {
        Map<String, String> map = new HashMap<>();
        map.put("lid", lid);
        request(mModel.getCatalog(map), data -> mView.getCatalogRequest(data));
    }

    public void getLessonTest(String token, String lid, String page) {
        Map<String, String> map = new HashMap<>();
        // Here token is put into the map even when it is null, unlike in getLessonIntro.
        map.put("token", token);
        map.put("lid", lid);
        map.put("page", page);
        request(mModel.getLessonTest(map), data -> mView.getLessonTestRequest(data));
    }

    /**
     * re 1把数据交给View，0显示错误，-1登录过期
     */
    private <D> void request(Observable<BaseEntity<D>> observable, final Action1<D> onData) {
        // Loading is shown before subscribing, and both callbacks below dismiss it first, so one
        // dismiss follows each response or error.
        mView.showLoadding();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<D>>() {
                    @Override
                    public void call(BaseEntity<D> entity) {
                        mView.dimissLoding();
                        // For example, re 1 with a catalog list calls getCatalogRequest(list); re
                        // -1 calls onTokenError(info); re 0 or any other value shows info as an
                        // error.
                        switch (entity.getRe()) {
                            case 1:
                                onData.call(entity.getData());
                                break;
                            case -1:
                                mView.onTokenError(entity.getInfo());
                                break;
                            default:
                                mView.showErrorMessage(entity.getInfo());
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error from the Observable lands here and shows a fixed failure
                        // message instead of the throwable's text.
                        mView.dimissLoding();
                        mView.showErrorMessage("数据请求失败");
                    }
                });
    }
}
