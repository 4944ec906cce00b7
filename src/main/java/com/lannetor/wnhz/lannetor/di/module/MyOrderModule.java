/*
 * Per-screen Dagger module: it carries a view handed in by the caller and builds the order model
 * from the injected service.
 */
package com.lannetor.wnhz.lannetor.di.module;

import com.lannetor.wnhz.lannetor.presenter.Contart.MyOrderContract;
import com.lannetor.wnhz.lannetor.presenter.model.MyOrderModel;
import com.lannetor.wnhz.lannetor.service.MyOrderServiceApi;

import dagger.Module;
import dagger.Provides;

@Module
public class MyOrderModule {

    private final MyOrderContract.View view;

    /**
     * The view must be supplied when the module is constructed, because Dagger cannot create it.
     */
    public MyOrderModule(MyOrderContract.View view) {
        this.view = view;
    }

    @Provides
    public MyOrderContract.View provideView() {
        return view;
    }

    /**
     * Unscoped, so each injection builds a new model around the singleton service.
     */
    @Provides
    public MyOrderModel provideMyOrderModel(MyOrderServiceApi api) {
        return new MyOrderModel(api);
    }
}
