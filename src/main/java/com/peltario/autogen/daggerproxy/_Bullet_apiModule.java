/*
 * Supplies an IBulletService by fetching Bullet_apiService from ServiceGraph and delegating to it
 * on every call.
 */
package com.peltario.autogen.daggerproxy;

import com.ss.android.ugc.aweme.bullet.api.IBulletService;
import com.ss.android.ugc.graph.ServiceGraph;

public class _Bullet_apiModule {
    public IBulletService provideIBulletService() {
        return ServiceGraph.get(Bullet_apiService.class).provideIBulletService();
    }
}
