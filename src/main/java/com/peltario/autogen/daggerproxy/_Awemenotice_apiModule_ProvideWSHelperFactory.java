/*
 * Supplies a WSHelper by forwarding each get() to the held module's provideWSHelper and refusing a
 * null result.
 */
package com.peltario.autogen.daggerproxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ss.android.ugc.aweme.notice.api.helper.WSHelper;

public final class _Awemenotice_apiModule_ProvideWSHelperFactory implements Factory<WSHelper> {
    private final _Awemenotice_apiModule module;

    public _Awemenotice_apiModule_ProvideWSHelperFactory(_Awemenotice_apiModule module) {
        this.module = module;
    }

    /**
     * Calls the module afresh every time; nothing is cached in this factory.
     */
    @Override
    public final WSHelper get() {
        return proxyProvideWSHelper(this.module);
    }

    public static _Awemenotice_apiModule_ProvideWSHelperFactory create(_Awemenotice_apiModule module) {
        return new _Awemenotice_apiModule_ProvideWSHelperFactory(module);
    }

    /**
     * A null WSHelper from the module becomes NullPointerException with the message below.
     */
    public static WSHelper proxyProvideWSHelper(_Awemenotice_apiModule module) {
        return Preconditions.checkNotNull(module.provideWSHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
