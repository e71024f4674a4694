/*
 * Supplies a NoticeCountService: each get() goes through the static proxy to the module, with no
 * caching, and a null result is rejected.
 */
package com.peltario.autogen.daggerproxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ss.android.ugc.aweme.notice.api.redpoint.NoticeCountService;

public final class _Awemenotice_apiModule_ProvideNoticeCountServiceFactory implements Factory<NoticeCountService> {
    private final _Awemenotice_apiModule module;

    public _Awemenotice_apiModule_ProvideNoticeCountServiceFactory(_Awemenotice_apiModule module) {
        this.module = module;
    }

    @Override
    public final NoticeCountService get() {
        return proxyProvideNoticeCountService(this.module);
    }

    public static _Awemenotice_apiModule_ProvideNoticeCountServiceFactory create(_Awemenotice_apiModule module) {
        return new _Awemenotice_apiModule_ProvideNoticeCountServiceFactory(module);
    }

    /**
     * A null from provideNoticeCountService becomes NullPointerException carrying the message
     * below; a non-null value passes through as is.
     */
    public static NoticeCountService proxyProvideNoticeCountService(_Awemenotice_apiModule module) {
        return Preconditions.checkNotNull(module.provideNoticeCountService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
