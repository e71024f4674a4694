/*
 * Supplies an IMainServiceHelper by asking _Awemenotice_apiModule for it each time get() runs,
 * with no caching here, so any reuse of one instance depends on the module.
 */
package com.peltario.autogen.daggerproxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ss.android.ugc.aweme.notice.api.helper.IMainServiceHelper;

public final class _Awemenotice_apiModule_ProvideIMainServiceHelperFactory implements Factory<IMainServiceHelper> {
    private final _Awemenotice_apiModule module;

    public _Awemenotice_apiModule_ProvideIMainServiceHelperFactory(_Awemenotice_apiModule module) {
        this.module = module;
    }

    @Override
    public final IMainServiceHelper get() {
        return proxyProvideIMainServiceHelper(this.module);
    }

    public static _Awemenotice_apiModule_ProvideIMainServiceHelperFactory create(_Awemenotice_apiModule module) {
        return new _Awemenotice_apiModule_ProvideIMainServiceHelperFactory(module);
    }

    /**
     * Static path that get() goes through, usable without a factory; a null from
     * provideIMainServiceHelper throws NullPointerException with this message rather than being
     * returned.
     */
    public static IMainServiceHelper proxyProvideIMainServiceHelper(_Awemenotice_apiModule module) {
        return Preconditions.checkNotNull(module.provideIMainServiceHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
