/*
 * Dagger factory for IIMService, built around a single _ImserviceModule. get forwards to
 * provideInstance, which forwards to the static proxyProvideIIMService. A caller can use these
 * static methods to get the value without creating a factory.
 */
package com.peltario.autogen.daggerproxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ss.android.ugc.aweme.im.service.IIMService;

public final class _ImserviceModule_ProvideIIMServiceFactory implements Factory<IIMService> {

  private final _ImserviceModule module;

  public _ImserviceModule_ProvideIIMServiceFactory(_ImserviceModule module) {
    this.module = module;
  }

  @Override
  public final IIMService get() {
    return provideInstance(module);
  }

  public static IIMService provideInstance(_ImserviceModule module) {
    return proxyProvideIIMService(module);
  }

  public static _ImserviceModule_ProvideIIMServiceFactory create(
      _ImserviceModule module) {
    return new _ImserviceModule_ProvideIIMServiceFactory(module);
  }

  public static IIMService proxyProvideIIMService(_ImserviceModule module) {
    // A null from the module ends here as a NullPointerException carrying this message, so it is
    // never handed to a dependent.
    return Preconditions.checkNotNull(module.provideIIMService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
