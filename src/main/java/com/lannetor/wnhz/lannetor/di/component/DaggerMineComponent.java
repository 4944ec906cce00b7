/*
 * Wires BalanceActivity. Its initject call fills the activity's presenter with a new
 * IMinePersenter, built from a new MineModel over the parent's MineApi and the view held by
 * MineModule. The model and presenter are created for each injection, while MineApi is the
 * parent's cached instance. Builder requires both MineModule and ApplicationComponent before
 * build.
 */
package com.lannetor.wnhz.lannetor.di.component;

import com.lannetor.wnhz.lannetor.di.module.MineModule;
import com.lannetor.wnhz.lannetor.di.module.MineModule_ProvideMineModelFactory;
import com.lannetor.wnhz.lannetor.di.module.MineModule_ProvideViewFactory;
import com.lannetor.wnhz.lannetor.presenter.Contart.MineContart;
import com.lannetor.wnhz.lannetor.presenter.iPresenter.IMinePersenter;
import com.lannetor.wnhz.lannetor.presenter.iPresenter.IMinePersenter_Factory;
import com.lannetor.wnhz.lannetor.presenter.model.MineModel;
import com.lannetor.wnhz.lannetor.service.MineApi;
import com.lannetor.wnhz.lannetor.ui.activity.mine.BalanceActivity;
import com.lannetor.wnhz.lannetor.ui.activity.mine.BalanceActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMineComponent implements MineComponent {
  private Provider<MineApi> mineApiProvider;

  private Provider<MineModel> provideMineModelProvider;

  private Provider<MineContart.View> provideViewProvider;

  private Provider<IMinePersenter> iMinePersenterProvider;

  private MembersInjector<BalanceActivity> balanceActivityMembersInjector;

  private DaggerMineComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.mineApiProvider =
        new Factory<MineApi>() {
          // Read from the builder once during initialize. build has already guaranteed that the
          // parent is set.
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public MineApi get() {
            // Every get goes back to the parent, which returns its double-checked singleton.
            return Preconditions.checkNotNull(
                applicationComponent.mineApi(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Nothing is cached here, so each presenter gets its own MineModel.
    this.provideMineModelProvider =
        MineModule_ProvideMineModelFactory.create(
            builder.mineModule, mineApiProvider);

    this.provideViewProvider = MineModule_ProvideViewFactory.create(builder.mineModule);

    // The model and view become constructor arguments, and the noOp injector performs no field
    // injection on the presenter.
    this.iMinePersenterProvider =
        IMinePersenter_Factory.create(
            MembersInjectors.<IMinePersenter>noOp(),
            provideMineModelProvider,
            provideViewProvider);

    this.balanceActivityMembersInjector =
        BalanceActivity_MembersInjector.create(iMinePersenterProvider);
  }

  @Override
  public void initject(BalanceActivity activity) {
    balanceActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private MineModule mineModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public MineComponent build() {
      // A missing MineModule or ApplicationComponent throws IllegalStateException, with the
      // message being the missing type's canonical name followed by "must be set".
      if (mineModule == null) {
        throw new IllegalStateException(MineModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMineComponent(this);
    }

    public Builder mineModule(MineModule mineModule) {
      this.mineModule = Preconditions.checkNotNull(mineModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
