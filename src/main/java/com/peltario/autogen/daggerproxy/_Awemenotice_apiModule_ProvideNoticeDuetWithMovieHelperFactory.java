/*
 * Supplies a NoticeDuetWithMovieHelper by asking the wrapped module on every get() call and
 * refusing to hand out null.
 */
package com.peltario.autogen.daggerproxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ss.android.ugc.aweme.notice.api.helper.NoticeDuetWithMovieHelper;

public final class _Awemenotice_apiModule_ProvideNoticeDuetWithMovieHelperFactory implements Factory<NoticeDuetWithMovieHelper> {
    /**
     * Final field set once in the constructor; all get() calls on one factory share this module.
     */
    private final _Awemenotice_apiModule module;

    public _Awemenotice_apiModule_ProvideNoticeDuetWithMovieHelperFactory(_Awemenotice_apiModule module) {
        this.module = module;
    }

    @Override
    public final NoticeDuetWithMovieHelper get() {
        return proxyProvideNoticeDuetWithMovieHelper(this.module);
    }

    public static _Awemenotice_apiModule_ProvideNoticeDuetWithMovieHelperFactory create(_Awemenotice_apiModule module) {
        return new _Awemenotice_apiModule_ProvideNoticeDuetWithMovieHelperFactory(module);
    }

    /**
     * Public static helper that get() uses; callers with only a module can call it too, and a null
     * result throws NullPointerException with this message.
     */
    public static NoticeDuetWithMovieHelper proxyProvideNoticeDuetWithMovieHelper(_Awemenotice_apiModule module) {
        return Preconditions.checkNotNull(module.provideNoticeDuetWithMovieHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
