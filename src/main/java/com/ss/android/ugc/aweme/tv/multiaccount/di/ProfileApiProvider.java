/*
 * Supplies a ProfileApi from the module's createProfileApi; each get and each direct call to
 * provideProfileApi invokes createProfileApi again, with no caching in this class.
 */
package com.ss.android.ugc.aweme.tv.multiaccount.di;

import com.ss.android.ugc.aweme.tv.profile.api.ProfileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileApiProvider implements Factory<ProfileApi> {
  private DependencyProvider module;

  public ProfileApiProvider(DependencyProvider module) {
    this.module = module;
  }

  @Override
  public ProfileApi get() {
    return createInstance();
  }

  private ProfileApi createInstance() {
    return ProfileApiProvider.createFromModule(module);
  }

  private static ProfileApi createFromModule(DependencyProvider module) {
    return provideProfileApi(module);
  }

  /**
   * A null API is rejected with NullPointerException before it can reach the profile repository.
   */
  public static ProfileApi provideProfileApi(DependencyProvider module) {
    return Preconditions.checkNotNull(module.createProfileApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
