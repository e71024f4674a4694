/*
 * Supplies a LogHelper by calling the module's provideLogHelper on each get(), so a new lookup
 * happens per request unless the module itself reuses instances.
 */
package com.peltario.autogen.daggerproxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ss.android.ugc.aweme.notice.api.helper.LogHelper;

public final class _Awemenotice_apiModule_ProvideLogHelperFactory implements Factory<LogHelper> {
    private final _Awemenotice_apiModule module;

    public _Awemenotice_apiModule_ProvideLogHelperFactory(_Awemenotice_apiModule module) {
        this.module = module;
    }

    @Override
    public final LogHelper get() {
        return proxyProvideLogHelper(this.module);
    }

    public static _Awemenotice_apiModule_ProvideLogHelperFactory create(_Awemenotice_apiModule module) {
        return new _Awemenotice_apiModule_ProvideLogHelperFactory(module);
    }

    /**
     * Static entry point shared with get(); a null LogHelper from the module stops here as a
     * NullPointerException.
     */
    public static LogHelper proxyProvideLogHelper(_Awemenotice_apiModule module) {
        return Preconditions.checkNotNull(module.provideLogHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
