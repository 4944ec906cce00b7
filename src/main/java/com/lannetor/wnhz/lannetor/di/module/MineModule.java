/*
 * Holds the balance screen's View passed in at construction and gives it to the injection graph.
 * It also builds a new MineModel on the injected MineApi.
 */
package com.lannetor.wnhz.lannetor.di.module;

import com.lannetor.wnhz.lannetor.presenter.Contart.MineContart;
import com.lannetor.wnhz.lannetor.presenter.model.MineModel;
import com.lannetor.wnhz.lannetor.service.MineApi;

import dagger.Module;
import dagger.Provides;

@Module
public class MineModule {

    private final MineContart.View view;

    public MineModule(MineContart.View view) {
        this.view = view;
    }

    @Provides
    public MineContart.View provideView() {
        return view;
    }

    @Provides
    public MineModel provideMineModel(MineApi api) {
        return new MineModel(api);
    }
}
