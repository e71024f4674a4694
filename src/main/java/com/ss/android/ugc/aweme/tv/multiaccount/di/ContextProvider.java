/*
 * Supplies the Context that the module returns from getContext, which the component uses when
 * building the AccountSwitcher.
 */
package com.ss.android.ugc.aweme.tv.multiaccount.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProvider implements Factory<Context> {
  private DependencyProvider module;

  public ContextProvider(DependencyProvider module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return createInstance();
  }

  private Context createInstance() {
    return ContextProvider.createFromModule(module);
  }

  private static Context createFromModule(DependencyProvider module) {
    return provideContext(module);
  }

  /**
   * The non-null check turns a missing context into an immediate NullPointerException while
   * objects are being wired.
   */
  public static Context provideContext(DependencyProvider module) {
    return Preconditions.checkNotNull(module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
