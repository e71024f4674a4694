/*
 * Supplies a NoticeLiveWatcherUtil: create() wraps a module, and get() then calls that module
 * through a static proxy that rejects null.
 */
package com.peltario.autogen.daggerproxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ss.android.ugc.aweme.notice.api.utils.NoticeLiveWatcherUtil;

public final class _Awemenotice_apiModule_ProvideNoticeLiveWatcherUtilFactory implements Factory<NoticeLiveWatcherUtil> {
    private final _Awemenotice_apiModule module;

    public _Awemenotice_apiModule_ProvideNoticeLiveWatcherUtilFactory(_Awemenotice_apiModule module) {
        this.module = module;
    }

    /**
     * Each call asks the module again; nothing is stored in this factory between calls.
     */
    @Override
    public final NoticeLiveWatcherUtil get() {
        return proxyProvideNoticeLiveWatcherUtil(this.module);
    }

    public static _Awemenotice_apiModule_ProvideNoticeLiveWatcherUtilFactory create(_Awemenotice_apiModule module) {
        return new _Awemenotice_apiModule_ProvideNoticeLiveWatcherUtilFactory(module);
    }

    /**
     * Throws NullPointerException with the message below if provideNoticeLiveWatcherUtil returns
     * null; otherwise returns the module's object.
     */
    public static NoticeLiveWatcherUtil proxyProvideNoticeLiveWatcherUtil(_Awemenotice_apiModule module) {
        return Preconditions.checkNotNull(module.provideNoticeLiveWatcherUtil(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
