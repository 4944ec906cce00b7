/*
 * Presenter for the main view that adds nothing to BasePresenter; its @Inject constructor lets
 * Dagger build it from a PublicmModel and the bound View.
 */
package com.lannetor.wnhz.lannetor.presenter.iPresenter;

import com.lannetor.wnhz.lannetor.presenter.BasePresenter;
import com.lannetor.wnhz.lannetor.presenter.Contart.PublicmContart;
import com.lannetor.wnhz.lannetor.presenter.model.PublicmModel;

import javax.inject.Inject;

public class IPublicmPresenter extends BasePresenter<PublicmModel, PublicmContart.View> {

    @Inject
    public IPublicmPresenter(PublicmModel mModel, PublicmContart.View rootView) {
        super(mModel, rootView);
    }
}
