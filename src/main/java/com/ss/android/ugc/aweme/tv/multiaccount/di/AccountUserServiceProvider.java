/*
 * Supplies IAccountUserService from the module's getAccountUserService, using the same chain from
 * get to a static provider as the other factories; the static form lets the component get the
 * value without creating this object.
 */
package com.ss.android.ugc.aweme.tv.multiaccount.di;

import com.ss.android.ugc.aweme.IAccountUserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountUserServiceProvider implements Factory<IAccountUserService> {
  private DependencyProvider module;

  public AccountUserServiceProvider(DependencyProvider module) {
    this.module = module;
  }

  @Override
  public IAccountUserService get() {
    return createInstance();
  }

  private IAccountUserService createInstance() {
    return AccountUserServiceProvider.createFromModule(module);
  }

  private static IAccountUserService createFromModule(DependencyProvider module) {
    return provideAccountUserService(module);
  }

  /**
   * Rejects a null result with NullPointerException, so consumers can rely on a non-null service.
   */
  public static IAccountUserService provideAccountUserService(DependencyProvider module) {
    return Preconditions.checkNotNull(module.getAccountUserService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
