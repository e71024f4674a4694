/*
 * Supplies a NoticeABService: create() wraps a module, and each get() runs the static proxy, which
 * asks the module and rejects null.
 */
package com.peltario.autogen.daggerproxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ss.android.ugc.aweme.notice.api.ab.NoticeABService;

public final class _Awemenotice_apiModule_ProvideNoticeABServiceFactory implements Factory<NoticeABService> {
    private final _Awemenotice_apiModule module;

    public _Awemenotice_apiModule_ProvideNoticeABServiceFactory(_Awemenotice_apiModule module) {
        this.module = module;
    }

    @Override
    public final NoticeABService get() {
        return proxyProvideNoticeABService(this.module);
    }

    public static _Awemenotice_apiModule_ProvideNoticeABServiceFactory create(_Awemenotice_apiModule module) {
        return new _Awemenotice_apiModule_ProvideNoticeABServiceFactory(module);
    }

    /**
     * Callers with only a module can use this directly; a null result throws NullPointerException
     * with the message below instead of being passed on.
     */
    public static NoticeABService proxyProvideNoticeABService(_Awemenotice_apiModule module) {
        return Preconditions.checkNotNull(module.provideNoticeABService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
