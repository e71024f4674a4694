/*
 * Supplies an OldRedPointService, calling the wrapped module's provideOldRedPointService on every
 * get() and refusing a null result.
 */
package com.peltario.autogen.daggerproxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ss.android.ugc.aweme.notice.api.redpoint.OldRedPointService;

public final class _Awemenotice_apiModule_ProvideOldRedPointServiceFactory implements Factory<OldRedPointService> {
    private final _Awemenotice_apiModule module;

    public _Awemenotice_apiModule_ProvideOldRedPointServiceFactory(_Awemenotice_apiModule module) {
        this.module = module;
    }

    /**
     * No result is kept between calls, so repeated calls return the same object only if the module
     * does.
     */
    @Override
    public final OldRedPointService get() {
        return proxyProvideOldRedPointService(this.module);
    }

    public static _Awemenotice_apiModule_ProvideOldRedPointServiceFactory create(_Awemenotice_apiModule module) {
        return new _Awemenotice_apiModule_ProvideOldRedPointServiceFactory(module);
    }

    /**
     * A null from the module throws NullPointerException with the message below rather than being
     * returned.
     */
    public static OldRedPointService proxyProvideOldRedPointService(_Awemenotice_apiModule module) {
        return Preconditions.checkNotNull(module.provideOldRedPointService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
