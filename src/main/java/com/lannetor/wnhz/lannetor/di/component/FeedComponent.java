/*
 * Declares a PerActivity-scoped Dagger component that injects FeedbackActivity from FeedModule
 * plus the bindings ApplicationComponent exposes.
 */
package com.lannetor.wnhz.lannetor.di.component;

import com.lannetor.wnhz.lannetor.di.PerActivity;
import com.lannetor.wnhz.lannetor.di.module.FeedModule;
import com.lannetor.wnhz.lannetor.ui.activity.mine.FeedbackActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class,modules = FeedModule.class)
public interface FeedComponent {
    void initject(FeedbackActivity activity);
}
