/*
 * Provides either a View or a DetailsView, depending on which constructor was used. It also builds
 * a new PublicmModel over the injected PublicmApi.
 */
package com.lannetor.wnhz.lannetor.di.module;

import com.lannetor.wnhz.lannetor.presenter.Contart.PublicmContart;
import com.lannetor.wnhz.lannetor.presenter.model.PublicmModel;
import com.lannetor.wnhz.lannetor.service.PublicmApi;

import dagger.Module;
import dagger.Provides;

@Module
public class PublicmModule {

    /**
     * Each constructor sets only one of these two fields; the other stays null, and its provide
     * method then returns null.
     */
    private PublicmContart.View view;
    private PublicmContart.DetailsView detailsView;

    public PublicmModule(PublicmContart.View view) {
        this.view = view;
    }

    public PublicmModule(PublicmContart.DetailsView detailsView) {
        this.detailsView = detailsView;
    }

    @Provides
    public PublicmContart.View provideView() {
        return view;
    }

    @Provides
    public PublicmContart.DetailsView provideDetailsView() {
        return detailsView;
    }

    @Provides
    public PublicmModel providePublicmModel(PublicmApi api) {
        return new PublicmModel(api);
    }
}
