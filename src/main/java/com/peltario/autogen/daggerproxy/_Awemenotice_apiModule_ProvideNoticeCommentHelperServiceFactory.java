/*
 * Supplies a NoticeCommentHelperService by forwarding each get() to _Awemenotice_apiModule and
 * turning a null answer into an exception.
 */
package com.peltario.autogen.daggerproxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ss.android.ugc.aweme.notice.api.helper.NoticeCommentHelperService;

public final class _Awemenotice_apiModule_ProvideNoticeCommentHelperServiceFactory implements Factory<NoticeCommentHelperService> {
    /**
     * The module is held but not checked for null; a null module fails only when get() first
     * dereferences it.
     */
    private final _Awemenotice_apiModule module;

    public _Awemenotice_apiModule_ProvideNoticeCommentHelperServiceFactory(_Awemenotice_apiModule module) {
        this.module = module;
    }

    @Override
    public final NoticeCommentHelperService get() {
        return proxyProvideNoticeCommentHelperService(this.module);
    }

    public static _Awemenotice_apiModule_ProvideNoticeCommentHelperServiceFactory create(_Awemenotice_apiModule module) {
        return new _Awemenotice_apiModule_ProvideNoticeCommentHelperServiceFactory(module);
    }

    /**
     * Static so it can run without a factory; a null from provideNoticeCommentHelperService throws
     * NullPointerException with the message below.
     */
    public static NoticeCommentHelperService proxyProvideNoticeCommentHelperService(_Awemenotice_apiModule module) {
        return Preconditions.checkNotNull(module.provideNoticeCommentHelperService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
