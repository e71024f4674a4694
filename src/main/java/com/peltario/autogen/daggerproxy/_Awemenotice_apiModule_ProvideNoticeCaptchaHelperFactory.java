/*
 * Supplies a NoticeCaptchaHelper from _Awemenotice_apiModule, calling the module anew on each
 * get() and failing on null.
 */
package com.peltario.autogen.daggerproxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ss.android.ugc.aweme.notice.api.helper.NoticeCaptchaHelper;

public final class _Awemenotice_apiModule_ProvideNoticeCaptchaHelperFactory implements Factory<NoticeCaptchaHelper> {
    /**
     * Final and assigned only in the constructor; create() and the public constructor both end up
     * here.
     */
    private final _Awemenotice_apiModule module;

    public _Awemenotice_apiModule_ProvideNoticeCaptchaHelperFactory(_Awemenotice_apiModule module) {
        this.module = module;
    }

    @Override
    public final NoticeCaptchaHelper get() {
        return proxyProvideNoticeCaptchaHelper(this.module);
    }

    public static _Awemenotice_apiModule_ProvideNoticeCaptchaHelperFactory create(_Awemenotice_apiModule module) {
        return new _Awemenotice_apiModule_ProvideNoticeCaptchaHelperFactory(module);
    }

    /**
     * A null from provideNoticeCaptchaHelper throws NullPointerException with this message, so
     * consumers never receive null.
     */
    public static NoticeCaptchaHelper proxyProvideNoticeCaptchaHelper(_Awemenotice_apiModule module) {
        return Preconditions.checkNotNull(module.provideNoticeCaptchaHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
