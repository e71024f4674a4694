/*
 * Supplies an IRecommendDependentService from a _Familiar_apiModule, routing get() through
 * provideInstance and then a static proxy that rejects null.
 */
package com.peltario.autogen.daggerproxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ss.android.ugc.aweme.friends.service.IRecommendDependentService;

public final class _Familiar_apiModule_ProvideIRecommendDependentServiceFactory implements Factory<IRecommendDependentService> {
    /**
     * Final and set once in the constructor; a null module is stored as is and fails only when
     * get() first uses it.
     */
    private final _Familiar_apiModule module;

    public _Familiar_apiModule_ProvideIRecommendDependentServiceFactory(_Familiar_apiModule module) {
        this.module = module;
    }

    @Override
    public final IRecommendDependentService get() {
        return provideInstance(this.module);
    }

    /**
     * Adds no logic of its own and just forwards to the proxy, so both static entry points behave
     * the same way.
     */
    public static IRecommendDependentService provideInstance(_Familiar_apiModule module) {
        return proxyProvideIRecommendDependentService(module);
    }

    public static _Familiar_apiModule_ProvideIRecommendDependentServiceFactory create(_Familiar_apiModule module) {
        return new _Familiar_apiModule_ProvideIRecommendDependentServiceFactory(module);
    }

    /**
     * The module asks ServiceGraph on each call, so no object is reused here; a null answer throws
     * NullPointerException with the message below.
     */
    public static IRecommendDependentService proxyProvideIRecommendDependentService(_Familiar_apiModule module) {
        return Preconditions.checkNotNull(module.provideIRecommendDependentService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
