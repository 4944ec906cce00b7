/*
 * Per-screen Dagger module holding a caller-supplied view and building the payment model from the
 * injected API.
 */
package com.lannetor.wnhz.lannetor.di.module;

import com.lannetor.wnhz.lannetor.presenter.Contart.PayContract;
import com.lannetor.wnhz.lannetor.presenter.model.PayModel;
import com.lannetor.wnhz.lannetor.service.PayApi;

import dagger.Module;
import dagger.Provides;

@Module
public class PayModule {

    private final PayContract.View view;

    /**
     * Dagger cannot create the view itself, so it must be passed in here.
     */
    public PayModule(PayContract.View view) {
        this.view = view;
    }

    @Provides
    public PayContract.View provideView() {
        return view;
    }

    /**
     * Unscoped: each request for PayModel builds a new one around the singleton PayApi.
     */
    @Provides
    public PayModel provideHomedel(PayApi api) {
        return new PayModel(api);
    }
}
