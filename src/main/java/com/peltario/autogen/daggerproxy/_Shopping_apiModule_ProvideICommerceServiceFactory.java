/*
 * Dagger factory for ICommerceService around one _Shopping_apiModule. get runs provideInstance,
 * which runs the static proxyProvideICommerceService, and only that method calls the module.
 * Nothing is stored between calls, so each get asks the module afresh.
 */
package com.peltario.autogen.daggerproxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ss.android.ugc.aweme.commerce.service.ICommerceService;

public final class _Shopping_apiModule_ProvideICommerceServiceFactory implements Factory<ICommerceService> {

  private final _Shopping_apiModule module;

  public _Shopping_apiModule_ProvideICommerceServiceFactory(_Shopping_apiModule module) {
    this.module = module;
  }

  @Override
  public final ICommerceService get() {
    return provideInstance(module);
  }

  public static ICommerceService provideInstance(_Shopping_apiModule module) {
    return proxyProvideICommerceService(module);
  }

  public static _Shopping_apiModule_ProvideICommerceServiceFactory create(
      _Shopping_apiModule module) {
    return new _Shopping_apiModule_ProvideICommerceServiceFactory(module);
  }

  public static ICommerceService proxyProvideICommerceService(_Shopping_apiModule module) {
    // When the module returns null, checkNotNull throws a NullPointerException with this message,
    // so dependents never receive null.
    return Preconditions.checkNotNull(module.provideICommerceService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
