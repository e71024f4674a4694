/*
 * Supplies an IBulletService from a _Bullet_apiModule, passing through two static layers,
 * provideInstance and then the null-checking proxy, on every get().
 */
package com.peltario.autogen.daggerproxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ss.android.ugc.aweme.bullet.api.IBulletService;

public final class _Bullet_apiModule_ProvideIBulletServiceFactory implements Factory<IBulletService> {
    private final _Bullet_apiModule module;

    public _Bullet_apiModule_ProvideIBulletServiceFactory(_Bullet_apiModule module) {
        this.module = module;
    }

    @Override
    public final IBulletService get() {
        // Goes through provideInstance, unlike factories that call the proxy directly; the result
        // is the same.
        return provideInstance(this.module);
    }

    public static IBulletService provideInstance(_Bullet_apiModule module) {
        return proxyProvideIBulletService(module);
    }

    public static _Bullet_apiModule_ProvideIBulletServiceFactory create(_Bullet_apiModule module) {
        return new _Bullet_apiModule_ProvideIBulletServiceFactory(module);
    }

    /**
     * The module looks up Bullet_apiService on each call, so nothing is reused here; a null answer
     * throws NullPointerException with the message below.
     */
    public static IBulletService proxyProvideIBulletService(_Bullet_apiModule module) {
        return Preconditions.checkNotNull(module.provideIBulletService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
