/*
 * Supplies the AccountEventLogger binding from the module's getAccountEventLogger. get forwards
 * through private helpers to the static provideAccountService, which the component calls directly,
 * so each call asks the module again with no caching in this class.
 */
package com.ss.android.ugc.aweme.tv.multiaccount.di;

import com.ss.android.ugc.aweme.account.logout.AccountEventLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountServiceProvider implements Factory<AccountEventLogger> {
  private DependencyProvider module;

  public AccountServiceProvider(DependencyProvider module) {
    this.module = module;
  }

  @Override
  public AccountEventLogger get() {
    return createInstance();
  }

  private AccountEventLogger createInstance() {
    return AccountServiceProvider.createFromModule(module);
  }

  private static AccountEventLogger createFromModule(DependencyProvider module) {
    return provideAccountService(module);
  }

  /**
   * A null from the module fails fast with NullPointerException rather than being injected.
   */
  public static AccountEventLogger provideAccountService(DependencyProvider module) {
    return Preconditions.checkNotNull(module.getAccountEventLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
