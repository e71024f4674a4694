/*
 * Supplies a NoticeChallengePropertyUtil by delegating get() to a static method that calls the
 * module's provide method and checks the result for null.
 */
package com.peltario.autogen.daggerproxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ss.android.ugc.aweme.notice.api.utils.NoticeChallengePropertyUtil;

public final class _Awemenotice_apiModule_ProvideNoticeChallengePropertyUtilFactory implements Factory<NoticeChallengePropertyUtil> {
    private final _Awemenotice_apiModule module;

    public _Awemenotice_apiModule_ProvideNoticeChallengePropertyUtilFactory(_Awemenotice_apiModule module) {
        this.module = module;
    }

    @Override
    public final NoticeChallengePropertyUtil get() {
        return proxyProvideNoticeChallengePropertyUtil(this.module);
    }

    /**
     * Same as calling the constructor; the static form gives callers one uniform way to build each
     * factory.
     */
    public static _Awemenotice_apiModule_ProvideNoticeChallengePropertyUtilFactory create(_Awemenotice_apiModule module) {
        return new _Awemenotice_apiModule_ProvideNoticeChallengePropertyUtilFactory(module);
    }

    /**
     * Throws NullPointerException with the message below when the module yields null; otherwise
     * returns the module's object unchanged.
     */
    public static NoticeChallengePropertyUtil proxyProvideNoticeChallengePropertyUtil(_Awemenotice_apiModule module) {
        return Preconditions.checkNotNull(module.provideNoticeChallengePropertyUtil(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
