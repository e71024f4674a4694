/*
 * Dagger factory for ShareExtService around one _Share_apiModule. get delegates to
 * provideInstance, which delegates to the static proxyProvideShareExtService. create builds a
 * factory, and the static path lets generated code get the service without one.
 */
package com.peltario.autogen.daggerproxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ss.android.ugc.aweme.share.ShareExtService;

public final class _Share_apiModule_ProvideShareExtServiceFactory implements Factory<ShareExtService> {

  private final _Share_apiModule module;

  public _Share_apiModule_ProvideShareExtServiceFactory(_Share_apiModule module) {
    this.module = module;
  }

  @Override
  public final ShareExtService get() {
    return provideInstance(module);
  }

  public static ShareExtService provideInstance(_Share_apiModule module) {
    return proxyProvideShareExtService(module);
  }

  public static _Share_apiModule_ProvideShareExtServiceFactory create(
      _Share_apiModule module) {
    return new _Share_apiModule_ProvideShareExtServiceFactory(module);
  }

  public static ShareExtService proxyProvideShareExtService(_Share_apiModule module) {
    // checkNotNull throws a NullPointerException with this message when the module yields null, so
    // the service reaching a dependent is never null.
    return Preconditions.checkNotNull(module.provideShareExtService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
