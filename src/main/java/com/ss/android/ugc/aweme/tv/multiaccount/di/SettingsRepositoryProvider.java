/*
 * Supplies the GuestModeFlag binding from the module's getSessionStore, forwarding get through
 * private helpers to the static provideSettingsRepository that the component uses when building
 * the account switch view model.
 */
package com.ss.android.ugc.aweme.tv.multiaccount.di;

import com.ss.android.ugc.aweme.tv.multiaccount.guestmode.GuestModeFlag;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsRepositoryProvider implements Factory<GuestModeFlag> {
  private DependencyProvider module;

  public SettingsRepositoryProvider(DependencyProvider module) {
    this.module = module;
  }

  @Override
  public GuestModeFlag get() {
    return createInstance();
  }

  private GuestModeFlag createInstance() {
    return SettingsRepositoryProvider.createFromModule(module);
  }

  private static GuestModeFlag createFromModule(DependencyProvider module) {
    return provideSettingsRepository(module);
  }

  /**
   * Fails with NullPointerException if the module returns no session store.
   */
  public static GuestModeFlag provideSettingsRepository(DependencyProvider module) {
    return Preconditions.checkNotNull(module.getSessionStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
