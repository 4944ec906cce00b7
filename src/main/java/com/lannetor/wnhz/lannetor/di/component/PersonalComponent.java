/*
 * Declares one PerActivity Dagger component shared by six personal-account screens, so all of them
 * draw on the same PersonalModule and ApplicationComponent bindings.
 */
package com.lannetor.wnhz.lannetor.di.component;

import com.lannetor.wnhz.lannetor.di.PerActivity;
import com.lannetor.wnhz.lannetor.di.module.PersonalModule;
import com.lannetor.wnhz.lannetor.ui.activity.mine.ChangePasswordActivity;
import com.lannetor.wnhz.lannetor.ui.activity.mine.ChangePayPasswordActivity;
import com.lannetor.wnhz.lannetor.ui.activity.mine.PersonalCenterActivity;
import com.lannetor.wnhz.lannetor.ui.activity.mine.PersonalDataActivity;
import com.lannetor.wnhz.lannetor.ui.activity.mine.UpdateNameActivity;
import com.lannetor.wnhz.lannetor.ui.activity.personal.UploadImageActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class,modules = PersonalModule.class)
public interface PersonalComponent {

    /**
     * Overloads resolve by the argument's static type; each screen calls inject with itself, and a
     * new screen needs its own overload here before it can be injected.
     */
    void inject(PersonalDataActivity activity);

    void inject(UploadImageActivity activity);

    void inject(ChangePasswordActivity activity);

    void inject(PersonalCenterActivity activity);

    void inject(ChangePayPasswordActivity activity);

    void inject(UpdateNameActivity activity);
}
