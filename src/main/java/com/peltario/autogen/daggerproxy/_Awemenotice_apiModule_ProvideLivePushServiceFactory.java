/*
 * Supplies a LivePushService through the Dagger Factory interface, forwarding every get() to the
 * held module and refusing a null answer.
 */
package com.peltario.autogen.daggerproxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ss.android.ugc.aweme.notice.api.LivePushService;

public final class _Awemenotice_apiModule_ProvideLivePushServiceFactory implements Factory<LivePushService> {
    /**
     * Set once in the constructor and never replaced, so one factory always asks the same module.
     */
    private final _Awemenotice_apiModule module;

    public _Awemenotice_apiModule_ProvideLivePushServiceFactory(_Awemenotice_apiModule module) {
        this.module = module;
    }

    @Override
    public final LivePushService get() {
        return proxyProvideLivePushService(this.module);
    }

    public static _Awemenotice_apiModule_ProvideLivePushServiceFactory create(_Awemenotice_apiModule module) {
        return new _Awemenotice_apiModule_ProvideLivePushServiceFactory(module);
    }

    /**
     * Null from provideLivePushService raises NullPointerException carrying the message below.
     */
    public static LivePushService proxyProvideLivePushService(_Awemenotice_apiModule module) {
        return Preconditions.checkNotNull(module.provideLivePushService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
