/*
 * Dagger factory that supplies IFriendsService from the one _Friends_apiModule it holds. Both get
 * and provideInstance route to the static proxyProvideIFriendsService, which calls the module and
 * rejects a null result. create builds the factory, and the static methods let a caller get the
 * value without an instance.
 */
package com.peltario.autogen.daggerproxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ss.android.ugc.aweme.friends.service.IFriendsService;

public final class _Friends_apiModule_ProvideIFriendsServiceFactory implements Factory<IFriendsService> {

    private final _Friends_apiModule module;

  public _Friends_apiModule_ProvideIFriendsServiceFactory(_Friends_apiModule module) {
    this.module = module;
  }

  @Override
  public final IFriendsService get() {
    return provideInstance(module);
  }

  public static IFriendsService provideInstance(_Friends_apiModule module) {
    return proxyProvideIFriendsService(module);
  }

  public static _Friends_apiModule_ProvideIFriendsServiceFactory create(_Friends_apiModule module) {
    return new _Friends_apiModule_ProvideIFriendsServiceFactory(module);
  }

  public static IFriendsService proxyProvideIFriendsService(_Friends_apiModule module) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // instead of letting null be injected.
    return Preconditions.checkNotNull(module.provideIFriendsService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
