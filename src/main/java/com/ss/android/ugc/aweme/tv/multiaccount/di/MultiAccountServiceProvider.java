/*
 * Supplies an AccountSwitcher by handing a Context to the module's createAccountSwitcher. Unlike
 * the single-argument factories it also holds a Context provider, and get resolves that provider
 * on every call before asking the module, so each get pairs the module with whatever context the
 * provider returns at that moment.
 */
package com.ss.android.ugc.aweme.tv.multiaccount.di;

import android.content.Context;

import com.ss.android.ugc.aweme.tv.multiaccount.AccountSwitcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MultiAccountServiceProvider implements Factory<AccountSwitcher> {
  private DependencyProvider module;

  private Provider<Context> contextProvider;

  public MultiAccountServiceProvider(DependencyProvider module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountSwitcher get() {
    return createInstance();
  }

  private AccountSwitcher createInstance() {
    return MultiAccountServiceProvider.createFromProvider(module, contextProvider);
  }

  private static AccountSwitcher createFromProvider(DependencyProvider module, Provider<Context> contextProvider) {
    return provideMultiAccountRepository(module, contextProvider.get());
  }

  /**
   * The component calls this with a context it fetched itself; a null switcher throws
   * NullPointerException.
   */
  public static AccountSwitcher provideMultiAccountRepository(DependencyProvider module, Context context) {
    return Preconditions.checkNotNull(module.createAccountSwitcher(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
