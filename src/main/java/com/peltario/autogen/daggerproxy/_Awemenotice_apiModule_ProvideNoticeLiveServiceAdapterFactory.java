/*
 * Supplies a NoticeLiveServiceAdapter by asking _Awemenotice_apiModule on each get() call and
 * rejecting a null answer before it reaches consumers.
 */
package com.peltario.autogen.daggerproxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ss.android.ugc.aweme.notice.api.adapter.NoticeLiveServiceAdapter;

public final class _Awemenotice_apiModule_ProvideNoticeLiveServiceAdapterFactory implements Factory<NoticeLiveServiceAdapter> {
    private final _Awemenotice_apiModule module;

    public _Awemenotice_apiModule_ProvideNoticeLiveServiceAdapterFactory(_Awemenotice_apiModule module) {
        this.module = module;
    }

    @Override
    public final NoticeLiveServiceAdapter get() {
        return proxyProvideNoticeLiveServiceAdapter(this.module);
    }

    /**
     * Static counterpart of the constructor, giving each factory the same way to be built.
     */
    public static _Awemenotice_apiModule_ProvideNoticeLiveServiceAdapterFactory create(_Awemenotice_apiModule module) {
        return new _Awemenotice_apiModule_ProvideNoticeLiveServiceAdapterFactory(module);
    }

    /**
     * Callable without a factory instance; a null from provideNoticeLiveServiceAdapter throws
     * NullPointerException carrying the message below.
     */
    public static NoticeLiveServiceAdapter proxyProvideNoticeLiveServiceAdapter(_Awemenotice_apiModule module) {
        return Preconditions.checkNotNull(module.provideNoticeLiveServiceAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
