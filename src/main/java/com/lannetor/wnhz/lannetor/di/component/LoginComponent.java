/*
 * Declares one PerActivity Dagger component that injects four login-flow screens, all sharing
 * LoginModule and the ApplicationComponent dependency.
 */
package com.lannetor.wnhz.lannetor.di.component;

import com.lannetor.wnhz.lannetor.di.PerActivity;
import com.lannetor.wnhz.lannetor.di.module.LoginModule;
import com.lannetor.wnhz.lannetor.ui.activity.login.ForgetActivity;
import com.lannetor.wnhz.lannetor.ui.activity.login.LoginForPersonalActivity;
import com.lannetor.wnhz.lannetor.ui.activity.login.RegisterActivity;
import com.lannetor.wnhz.lannetor.ui.activity.login.VerificationActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = LoginModule.class)
public interface LoginComponent {
    /**
     * Each overload is chosen by the argument's static type, so callers pass the concrete
     * activity; RegisterActivity must be injected through the lowercase initject name.
     */
    void initJect(LoginForPersonalActivity activity);

    void initJect(ForgetActivity activity);

    void initject(RegisterActivity activity);

    void initJect(VerificationActivity activity);
}
