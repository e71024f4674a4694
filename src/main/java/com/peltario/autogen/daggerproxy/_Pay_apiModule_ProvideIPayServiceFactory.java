/*
 * Dagger factory for IPayService, built around a single _Pay_apiModule. get forwards to
 * provideInstance and then to the static proxyProvideIPayService, which does the actual module
 * call. create is the static constructor that generated components use.
 */
package com.peltario.autogen.daggerproxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ss.android.ugc.aweme.pay.service.IPayService;

public final class _Pay_apiModule_ProvideIPayServiceFactory implements Factory<IPayService> {

  private final _Pay_apiModule module;

  public _Pay_apiModule_ProvideIPayServiceFactory(_Pay_apiModule module) {
    this.module = module;
  }

  @Override
  public final IPayService get() {
    return provideInstance(module);
  }

  public static IPayService provideInstance(_Pay_apiModule module) {
    return proxyProvideIPayService(module);
  }

  public static _Pay_apiModule_ProvideIPayServiceFactory create(
      _Pay_apiModule module) {
    return new _Pay_apiModule_ProvideIPayServiceFactory(module);
  }

  public static IPayService proxyProvideIPayService(_Pay_apiModule module) {
    // Dagger's checkNotNull turns a null from the module into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.provideIPayService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
