/*
 * Implements ApplicationComponent by chaining lazily created singletons: one OkHttpClient feeds
 * one Retrofit, which in turn feeds each of the six API services obtained from ApplicationModule.
 * Every provider is wrapped in DoubleCheck, so its factory runs at most once and later get calls
 * return the cached object. Building the component creates nothing. The first call to an API
 * accessor creates the client, then the Retrofit, then that API. Builder supplies the module and
 * falls back to a new ApplicationModule.
 */
package com.lannetor.wnhz.lannetor.di.component;

import com.lannetor.wnhz.lannetor.di.module.ApplicationModule;
import com.lannetor.wnhz.lannetor.service.PublicmApi;
import com.lannetor.wnhz.lannetor.service.MyCollectionApi;
import com.lannetor.wnhz.lannetor.service.CourseDetailsApi;
import com.lannetor.wnhz.lannetor.service.MineApi;
import com.lannetor.wnhz.lannetor.service.PayApi;
import com.lannetor.wnhz.lannetor.service.MyOrderServiceApi;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Created the first time the Retrofit provider asks for it, and reused afterwards.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Shared by all six API providers, so they all use the same Retrofit instance and the same
   * client.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<MyOrderServiceApi> provideMyOrderApiProvider;

  private Provider<PayApi> providePayApiProvider;

  private Provider<MineApi> provideMineApiProvider;

  private Provider<CourseDetailsApi> provideCourseDetailsApiProvider;

  private Provider<MyCollectionApi> provideMyCollectionApiProvider;

  private Provider<PublicmApi> providePublicmApiProvider;

  /**
   * Only Builder.build calls this constructor, so applicationModule is never null here.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The anonymous factories capture builder, so the module chosen at build time is the one used
   * for every provision.
   */
  private void initialize(final Builder builder) {

    // On the first get, DoubleCheck runs the factory under a lock and caches the result. A module
    // method that returns null throws NullPointerException instead of having null cached.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            new Factory<OkHttpClient>() {
              @Override
              public OkHttpClient get() {
                return Preconditions.checkNotNull(
                    builder.applicationModule.provideOkHttpClient(),
                    "Cannot return null from a non-@Nullable @Provides method");
              }
            });

    this.provideRetrofitProvider =
        DoubleCheck.provider(
            new Factory<Retrofit>() {
              @Override
              public Retrofit get() {
                // Asking for Retrofit first asks for the client, so the first API request creates
                // the client and then the Retrofit.
                return Preconditions.checkNotNull(
                    builder.applicationModule.provideRetrofit(provideOkHttpClientProvider.get()),
                    "Cannot return null from a non-@Nullable @Provides method");
              }
            });

    this.provideMyOrderApiProvider =
        DoubleCheck.provider(
            new Factory<MyOrderServiceApi>() {
              @Override
              public MyOrderServiceApi get() {
                // Every API provider reuses the cached Retrofit. For example, calling mineApi and
                // then payApi creates the client and the Retrofit once, plus two API objects.
                return Preconditions.checkNotNull(
                    builder.applicationModule.provideMyOrderApi(provideRetrofitProvider.get()),
                    "Cannot return null from a non-@Nullable @Provides method");
              }
            });

    this.provideMineApiProvider =
        DoubleCheck.provider(
            new Factory<MineApi>() {
              @Override
              public MineApi get() {
                return Preconditions.checkNotNull(
                    builder.applicationModule.provideMineApi(provideRetrofitProvider.get()),
                    "Cannot return null from a non-@Nullable @Provides method");
              }
            });

    this.providePayApiProvider =
        DoubleCheck.provider(
            new Factory<PayApi>() {
              @Override
              public PayApi get() {
                return Preconditions.checkNotNull(
                    builder.applicationModule.providePayApi(provideRetrofitProvider.get()),
                    "Cannot return null from a non-@Nullable @Provides method");
              }
            });

    this.provideCourseDetailsApiProvider =
        DoubleCheck.provider(
            new Factory<CourseDetailsApi>() {
              @Override
              public CourseDetailsApi get() {
                return Preconditions.checkNotNull(
                    builder.applicationModule.provideCourseDetailsApi(provideRetrofitProvider.get()),
                    "Cannot return null from a non-@Nullable @Provides method");
              }
            });

    this.provideMyCollectionApiProvider =
        DoubleCheck.provider(
            new Factory<MyCollectionApi>() {
              @Override
              public MyCollectionApi get() {
                return Preconditions.checkNotNull(
                    builder.applicationModule.provideMyCollectionApi(provideRetrofitProvider.get()),
                    "Cannot return null from a non-@Nullable @Provides method");
              }
            });

    this.providePublicmApiProvider =
        DoubleCheck.provider(
            new Factory<PublicmApi>() {
              @Override
              public PublicmApi get() {
                return Preconditions.checkNotNull(
                    builder.applicationModule.providePublicmApi(provideRetrofitProvider.get()),
                    "Cannot return null from a non-@Nullable @Provides method");
              }
            });
  }

  @Override
  public MineApi mineApi() {
    // Repeated calls return the same MineApi object, because its provider is double-checked.
    return provideMineApiProvider.get();
  }

  @Override
  public PayApi payApi() {
    return providePayApiProvider.get();
  }

  @Override
  public MyOrderServiceApi myOrderApi() {
    return provideMyOrderApiProvider.get();
  }

  @Override
  public CourseDetailsApi courseDetailsApi() {
    return provideCourseDetailsApiProvider.get();
  }

  @Override
  public MyCollectionApi myCollectionApi() {
    return provideMyCollectionApiProvider.get();
  }

  @Override
  public PublicmApi publicmApi() {
    return providePublicmApiProvider.get();
  }

  /**
   * Singletons belong to one component instance, so building twice gives two clients and two
   * Retrofits.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    /**
     * With no module supplied, a default-constructed ApplicationModule is used, so
     * builder().build() is enough.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        this.applicationModule = new ApplicationModule();
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // Passing null throws NullPointerException at once, not at first use.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
