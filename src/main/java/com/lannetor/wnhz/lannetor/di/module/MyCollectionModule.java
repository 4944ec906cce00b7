/*
 * Carries the collection screen's View from construction into the injection graph and builds a
 * MyCollectionModel over the injected MyCollectionApi.
 */
package com.lannetor.wnhz.lannetor.di.module;

import com.lannetor.wnhz.lannetor.presenter.Contart.MyCollectionContract;
import com.lannetor.wnhz.lannetor.presenter.model.MyCollectionModel;
import com.lannetor.wnhz.lannetor.service.MyCollectionApi;

import dagger.Module;
import dagger.Provides;

@Module
public class MyCollectionModule {

    /**
     * Set once in the constructor; provideView returns this same instance on every call, even when
     * it is null.
     */
    private final MyCollectionContract.View view;

    public MyCollectionModule(MyCollectionContract.View view) {
        this.view = view;
    }

    @Provides
    public MyCollectionContract.View provideView() {
        return view;
    }

    @Provides
    public MyCollectionModel provideMyCollectionModel(MyCollectionApi api) {
        return new MyCollectionModel(api);
    }
}
