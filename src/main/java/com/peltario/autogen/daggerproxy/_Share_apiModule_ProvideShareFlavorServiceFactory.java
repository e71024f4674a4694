/*
 * Dagger factory for ShareFlavorService holding one _Share_apiModule. Calls run in a fixed chain:
 * get, then provideInstance, then the static proxyProvideShareFlavorService, which asks the
 * module. The factory keeps nothing between calls, so each get asks the module again.
 */
package com.peltario.autogen.daggerproxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ss.android.ugc.aweme.share.ShareFlavorService;

public final class _Share_apiModule_ProvideShareFlavorServiceFactory implements Factory<ShareFlavorService> {

  private final _Share_apiModule module;

  public _Share_apiModule_ProvideShareFlavorServiceFactory(_Share_apiModule module) {
    this.module = module;
  }

  @Override
  public final ShareFlavorService get() {
    return provideInstance(module);
  }

  public static ShareFlavorService provideInstance(_Share_apiModule module) {
    return proxyProvideShareFlavorService(module);
  }

  public static _Share_apiModule_ProvideShareFlavorServiceFactory create(
      _Share_apiModule module) {
    return new _Share_apiModule_ProvideShareFlavorServiceFactory(module);
  }

  public static ShareFlavorService proxyProvideShareFlavorService(_Share_apiModule module) {
    // A null from the module stops here as a NullPointerException with this message rather than
    // being passed on.
    return Preconditions.checkNotNull(module.provideShareFlavorService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
