/*
 * Presenter for the details view that adds nothing to BasePresenter; its @Inject constructor lets
 * Dagger build it from a PublicmModel and the DetailsView bound in the component.
 */
package com.lannetor.wnhz.lannetor.presenter.iPresenter;

import com.lannetor.wnhz.lannetor.presenter.BasePresenter;
import com.lannetor.wnhz.lannetor.presenter.Contart.PublicmContart;
import com.lannetor.wnhz.lannetor.presenter.model.PublicmModel;

import javax.inject.Inject;

public class IPublicmDetailsPresenter extends BasePresenter<PublicmModel, PublicmContart.DetailsView> {

    @Inject
    public IPublicmDetailsPresenter(PublicmModel mModel, PublicmContart.DetailsView rootView) {
        super(mModel, rootView);
    }
}
