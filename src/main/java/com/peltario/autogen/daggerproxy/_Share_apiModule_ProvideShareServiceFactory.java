/*
 * Dagger factory for ShareService built on one _Share_apiModule. get calls provideInstance, which
 * calls the static proxyProvideShareService. The module is asked again on every get, since the
 * factory stores no result.
 */
package com.peltario.autogen.daggerproxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ss.android.ugc.aweme.share.ShareService;

public final class _Share_apiModule_ProvideShareServiceFactory implements Factory<ShareService> {

  private final _Share_apiModule module;

  public _Share_apiModule_ProvideShareServiceFactory(_Share_apiModule module) {
    this.module = module;
  }

  @Override
  public final ShareService get() {
    return provideInstance(module);
  }

  public static ShareService provideInstance(_Share_apiModule module) {
    return proxyProvideShareService(module);
  }

  public static _Share_apiModule_ProvideShareServiceFactory create(
      _Share_apiModule module) {
    return new _Share_apiModule_ProvideShareServiceFactory(module);
  }

  public static ShareService proxyProvideShareService(_Share_apiModule module) {
    // Dagger's checkNotNull raises a NullPointerException with this message if provideShareService
    // returns null.
    return Preconditions.checkNotNull(module.provideShareService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
