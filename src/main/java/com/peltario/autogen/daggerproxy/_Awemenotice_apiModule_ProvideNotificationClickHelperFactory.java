/*
 * Supplies a NotificationClickHelper by forwarding each get() call to the held module and failing
 * fast when the module returns null.
 */
package com.peltario.autogen.daggerproxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ss.android.ugc.aweme.notice.api.helper.NotificationClickHelper;

public final class _Awemenotice_apiModule_ProvideNotificationClickHelperFactory implements Factory<NotificationClickHelper> {
    /**
     * Fixed at construction; a null module is kept as is and only fails once get() runs.
     */
    private final _Awemenotice_apiModule module;

    public _Awemenotice_apiModule_ProvideNotificationClickHelperFactory(_Awemenotice_apiModule module) {
        this.module = module;
    }

    @Override
    public final NotificationClickHelper get() {
        return proxyProvideNotificationClickHelper(this.module);
    }

    public static _Awemenotice_apiModule_ProvideNotificationClickHelperFactory create(_Awemenotice_apiModule module) {
        return new _Awemenotice_apiModule_ProvideNotificationClickHelperFactory(module);
    }

    /**
     * Shared by get() and direct static callers; a null result throws NullPointerException with
     * the message below, so consumers never see null.
     */
    public static NotificationClickHelper proxyProvideNotificationClickHelper(_Awemenotice_apiModule module) {
        return Preconditions.checkNotNull(module.provideNotificationClickHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
