/*
 * Supplies a RedPointService: each get() passes through a static proxy to _Awemenotice_apiModule,
 * and a null answer throws.
 */
package com.peltario.autogen.daggerproxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ss.android.ugc.aweme.notice.api.redpoint.RedPointService;

public final class _Awemenotice_apiModule_ProvideRedPointServiceFactory implements Factory<RedPointService> {
    private final _Awemenotice_apiModule module;

    public _Awemenotice_apiModule_ProvideRedPointServiceFactory(_Awemenotice_apiModule module) {
        this.module = module;
    }

    @Override
    public final RedPointService get() {
        return proxyProvideRedPointService(this.module);
    }

    /**
     * Equivalent to the public constructor; kept as the static way to build this factory.
     */
    public static _Awemenotice_apiModule_ProvideRedPointServiceFactory create(_Awemenotice_apiModule module) {
        return new _Awemenotice_apiModule_ProvideRedPointServiceFactory(module);
    }

    /**
     * Usable without a factory; a null from provideRedPointService throws NullPointerException
     * carrying the message below.
     */
    public static RedPointService proxyProvideRedPointService(_Awemenotice_apiModule module) {
        return Preconditions.checkNotNull(module.provideRedPointService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
