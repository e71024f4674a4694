/*
 * build fills in or checks the modules, then the private constructor runs initialize once to wrap
 * each module factory; application and context only read those providers, so the first call fixes
 * the object every later call returns.
 */
package com.bytedance.android.aweme.lite.di;

import android.app.Application;
import android.content.Context;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * The AppComponent implementation, written as Dagger generates it: both bindings are singletons
 * (DoubleCheck), each module is required, and the builder also takes the Application directly
 * (used for AppModule when none is given).
 */
public final class DaggerAppComponent implements AppComponent {

  private Provider<Application> provideApplicationProvider;

  private Provider<Context> provideContextProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The two providers do not depend on each other, so the order of these assignments does not
   * matter.
   */
  private void initialize(final Builder builder) {
    this.provideApplicationProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));
    this.provideContextProvider =
        DoubleCheck.provider(ContextModule_ProvideContextFactory.create(builder.contextModule));
  }

  @Override
  public Application application() {
    return provideApplicationProvider.get();
  }

  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  @Override
  public void inject(Application application) {
    // Nothing is written into the application; a null argument throws NullPointerException.
    Preconditions.checkNotNull(application);
  }

  public static final class Builder {
    private Application application;

    private AppModule appModule;

    private ContextModule contextModule;

    private Builder() {
    }

    /**
     * Each setter rejects null at once with NullPointerException, so a module that was never set
     * shows up only later, in build, as IllegalStateException.
     */
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    /**
     * Example: builder().application(app).contextModule(cm).build() makes AppModule(app) below; an
     * explicit appModule wins over application, and leaving out contextModule always throws.
     */
    public AppComponent build() {
      if (appModule == null) {
        if (application == null) {
          throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
        }
        appModule = new AppModule(application);
      }
      if (contextModule == null) {
        throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }
  }
}
