/*
 * Supplies a ProfileRepository by passing a ProfileApi into the module's createProfileRepository.
 * The API comes from a Provider resolved on every get, so each call first obtains an API and then
 * asks the module for a repository built on it; the component skips this class and passes a
 * freshly provided API to the static method.
 */
package com.ss.android.ugc.aweme.tv.multiaccount.di;

import com.ss.android.ugc.aweme.tv.multiaccount.repository.ProfileRepository;
import com.ss.android.ugc.aweme.tv.profile.api.ProfileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProfileRepositoryProvider implements Factory<ProfileRepository> {
  private DependencyProvider module;

  private Provider<ProfileApi> profileApiProvider;

  public ProfileRepositoryProvider(DependencyProvider module, Provider<ProfileApi> profileApiProvider) {
    this.module = module;
    this.profileApiProvider = profileApiProvider;
  }

  @Override
  public ProfileRepository get() {
    return createInstance();
  }

  private ProfileRepository createInstance() {
    return ProfileRepositoryProvider.createFromProvider(module, profileApiProvider);
  }

  private static ProfileRepository createFromProvider(DependencyProvider module, Provider<ProfileApi> profileApiProvider) {
    return provideProfileRepository(module, profileApiProvider.get());
  }

  /**
   * A null repository from the module throws NullPointerException.
   */
  public static ProfileRepository provideProfileRepository(DependencyProvider module, ProfileApi profileApi) {
    return Preconditions.checkNotNull(module.createProfileRepository(profileApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
