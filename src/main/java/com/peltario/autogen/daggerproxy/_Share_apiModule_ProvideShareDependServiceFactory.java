/*
 * Dagger factory for ShareDependService that holds one _Share_apiModule. get goes through
 * provideInstance to the static proxyProvideShareDependService, and only that method touches the
 * module. The same _Share_apiModule can back the sibling share factories as well.
 */
package com.peltario.autogen.daggerproxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ss.android.ugc.aweme.share.ShareDependService;

public final class _Share_apiModule_ProvideShareDependServiceFactory implements Factory<ShareDependService> {

  private final _Share_apiModule module;

  public _Share_apiModule_ProvideShareDependServiceFactory(_Share_apiModule module) {
    this.module = module;
  }

  @Override
  public final ShareDependService get() {
    return provideInstance(module);
  }

  public static ShareDependService provideInstance(_Share_apiModule module) {
    return proxyProvideShareDependService(module);
  }

  public static _Share_apiModule_ProvideShareDependServiceFactory create(
      _Share_apiModule module) {
    return new _Share_apiModule_ProvideShareDependServiceFactory(module);
  }

  public static ShareDependService proxyProvideShareDependService(_Share_apiModule module) {
    // A null from provideShareDependService fails here with a NullPointerException and this
    // message, so no null is injected.
    return Preconditions.checkNotNull(module.provideShareDependService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
