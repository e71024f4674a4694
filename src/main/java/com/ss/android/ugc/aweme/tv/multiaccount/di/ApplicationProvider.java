/*
 * Supplies the Application from the module's getApplication; get adds nothing beyond forwarding to
 * the static provideApplication.
 */
package com.ss.android.ugc.aweme.tv.multiaccount.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationProvider implements Factory<Application> {
  private DependencyProvider module;

  public ApplicationProvider(DependencyProvider module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return createInstance();
  }

  private Application createInstance() {
    return ApplicationProvider.createFromModule(module);
  }

  private static Application createFromModule(DependencyProvider module) {
    return provideApplication(module);
  }

  /**
   * The component calls this twice per view model factory it builds, once for the view model and
   * once for the factory itself; a null application throws NullPointerException.
   */
  public static Application provideApplication(DependencyProvider module) {
    return Preconditions.checkNotNull(module.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
