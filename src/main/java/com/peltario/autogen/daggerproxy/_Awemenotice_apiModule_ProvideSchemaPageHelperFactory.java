/*
 * Supplies a SchemaPageHelper by asking the wrapped module on each get() call, with no caching,
 * and rejecting null.
 */
package com.peltario.autogen.daggerproxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ss.android.ugc.aweme.notice.api.helper.SchemaPageHelper;

public final class _Awemenotice_apiModule_ProvideSchemaPageHelperFactory implements Factory<SchemaPageHelper> {
    /**
     * Assigned once in the constructor; this is the only source of the helpers the factory hands
     * out.
     */
    private final _Awemenotice_apiModule module;

    public _Awemenotice_apiModule_ProvideSchemaPageHelperFactory(_Awemenotice_apiModule module) {
        this.module = module;
    }

    @Override
    public final SchemaPageHelper get() {
        return proxyProvideSchemaPageHelper(this.module);
    }

    public static _Awemenotice_apiModule_ProvideSchemaPageHelperFactory create(_Awemenotice_apiModule module) {
        return new _Awemenotice_apiModule_ProvideSchemaPageHelperFactory(module);
    }

    /**
     * Throws NullPointerException with the message below when provideSchemaPageHelper gives null;
     * otherwise passes the value through.
     */
    public static SchemaPageHelper proxyProvideSchemaPageHelper(_Awemenotice_apiModule module) {
        return Preconditions.checkNotNull(module.provideSchemaPageHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
