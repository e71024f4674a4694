/*
 * Wires the multi-account screen's objects by hand from one DependencyProvider module, calling
 * each factory's static provide method directly instead of holding factory instances. Nothing is
 * cached: each getViewModelFactory call builds a new AccountSwitchViewModel and
 * MultiAccountViewModelFactory and asks the module for a fresh AccountSwitcher, and each
 * getProfileRepository call asks the module for a new ProfileApi and ProfileRepository.
 */
package com.ss.android.ugc.aweme.tv.multiaccount.di;

import androidx.lifecycle.ViewModelProvider;

import com.ss.android.ugc.aweme.tv.multiaccount.AccountSwitcher;
import com.ss.android.ugc.aweme.tv.multiaccount.repository.ProfileRepository;
import com.ss.android.ugc.aweme.tv.multiaccount.ui.AccountSwitchViewModel;

import dagger.internal.Preconditions;

public final class DaggerMultiAccountComponent implements MultiAccountComponent {
  private DependencyProvider module;

  private DaggerMultiAccountComponent(Builder builder) {
    this.initialize(builder);
  }

  private void initialize(final Builder builder) {
    this.module = builder.module;
  }

  /**
   * The application is fetched from the module separately for the factory and for the view model
   * it wraps.
   */
  private MultiAccountViewModelFactory createViewModelFactory() {
    return new MultiAccountViewModelFactory(createMultiAccountViewModel(), ApplicationProvider.provideApplication(module));
  }

  /**
   * Passes, in order, the application, the AccountSwitcher, the user service, the
   * GuestPopUpTrigger, the AccountEventLogger and the GuestModeFlag, each fetched from the module
   * on this call.
   */
  private AccountSwitchViewModel createMultiAccountViewModel() {
    return new AccountSwitchViewModel(ApplicationProvider.provideApplication(module), createRepository() , AccountUserServiceProvider.provideAccountUserService(module), AccountRepositoryProvider.provideAccountRepository(module), AccountServiceProvider.provideAccountService(module), SettingsRepositoryProvider.provideSettingsRepository(module));
  }

  @Override
  public ViewModelProvider.AndroidViewModelFactory getViewModelFactory() {
    return createViewModelFactory();
  }

  public static Builder builder() {
    return new Builder();
  }

  private AccountSwitcher createRepository() {
    return MultiAccountServiceProvider.provideMultiAccountRepository(module, ContextProvider.provideContext(module));
  }

  @Override
  public ProfileRepository getProfileRepository() {
    return ProfileRepositoryProvider.provideProfileRepository(module, ProfileApiProvider.provideProfileApi(module));
  }

  /**
   * Setting the module is optional: build falls back to a new DependencyProvider when none was
   * given, while passing null to module throws NullPointerException at once.
   */
  public static final class Builder {
    private DependencyProvider module;

    private Builder() {
    }

    public Builder module(DependencyProvider module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public MultiAccountComponent build() {
      if(module == null) {
        this.module = new DependencyProvider();
      }
      return new DaggerMultiAccountComponent(this);
    }
  }
}
