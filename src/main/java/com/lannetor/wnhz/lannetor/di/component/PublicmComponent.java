/*
 * Declares a PerFragment-scoped component serving both PublicFragment and DataSerciceDetails;
 * DaggerPublicmComponent implements it and routes each to its own presenter over a shared model
 * provider.
 */
package com.lannetor.wnhz.lannetor.di.component;

import com.lannetor.wnhz.lannetor.di.PerFragment;
import com.lannetor.wnhz.lannetor.di.module.PublicmModule;
import com.lannetor.wnhz.lannetor.ui.activity.dataservice.DataSerciceDetails;
import com.lannetor.wnhz.lannetor.ui.fragment.publicm.PublicFragment;

import dagger.Component;

@PerFragment
@Component(dependencies = ApplicationComponent.class,modules = PublicmModule.class)
public interface PublicmComponent {

    void inject(PublicFragment fragment);

    void inject(DataSerciceDetails details);
}
