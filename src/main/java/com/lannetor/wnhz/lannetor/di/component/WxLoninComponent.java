/*
 * Declares a PerActivity component with no module, so WXEntryActivity gets only the bindings
 * ApplicationComponent exposes.
 */
package com.lannetor.wnhz.lannetor.di.component;

import com.lannetor.wnhz.lannetor.di.PerActivity;
import com.lannetor.wnhz.lannetor.wxapi.WXEntryActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class)
public interface WxLoninComponent {
    void initject(WXEntryActivity activity);
}
