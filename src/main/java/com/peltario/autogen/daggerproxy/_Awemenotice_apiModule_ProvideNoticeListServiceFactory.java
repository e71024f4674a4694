/*
 * Supplies a NoticeListService, forwarding each get() through a static proxy to the module's
 * provideNoticeListService with a null check.
 */
package com.peltario.autogen.daggerproxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ss.android.ugc.aweme.notice.api.list.NoticeListService;

public final class _Awemenotice_apiModule_ProvideNoticeListServiceFactory implements Factory<NoticeListService> {
    private final _Awemenotice_apiModule module;

    public _Awemenotice_apiModule_ProvideNoticeListServiceFactory(_Awemenotice_apiModule module) {
        this.module = module;
    }

    /**
     * No caching: every call reaches the module again, so any reuse of one instance is up to the
     * module.
     */
    @Override
    public final NoticeListService get() {
        return proxyProvideNoticeListService(this.module);
    }

    public static _Awemenotice_apiModule_ProvideNoticeListServiceFactory create(_Awemenotice_apiModule module) {
        return new _Awemenotice_apiModule_ProvideNoticeListServiceFactory(module);
    }

    /**
     * A null from the module throws NullPointerException with the message below instead of being
     * returned.
     */
    public static NoticeListService proxyProvideNoticeListService(_Awemenotice_apiModule module) {
        return Preconditions.checkNotNull(module.provideNoticeListService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
