/*
 * Supplies the GuestPopUpTrigger binding by reading the account store from a DependencyProvider
 * module. Calls to get pass through two private steps into the static provideAccountRepository,
 * which other code can call directly without building this factory.
 */
package com.ss.android.ugc.aweme.tv.multiaccount.di;

import com.ss.android.ugc.aweme.tv.multiaccount.guestmode.GuestPopUpTrigger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountRepositoryProvider implements Factory<GuestPopUpTrigger> {
  private DependencyProvider module;

  public AccountRepositoryProvider(DependencyProvider module) {
    this.module = module;
  }

  @Override
  public GuestPopUpTrigger get() {
    return createInstance();
  }

  private GuestPopUpTrigger createInstance() {
    return AccountRepositoryProvider.createFromModule(module);
  }

  private static GuestPopUpTrigger createFromModule(DependencyProvider module) {
    return provideAccountRepository(module);
  }

  /**
   * Throws NullPointerException with the given message if getAccountStore returns null, so a
   * missing store fails here rather than where it is used.
   */
  public static GuestPopUpTrigger provideAccountRepository(DependencyProvider module) {
    return Preconditions.checkNotNull(module.getAccountStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
