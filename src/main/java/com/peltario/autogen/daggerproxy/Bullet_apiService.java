package com.peltario.autogen.daggerproxy;

import com.ss.android.ugc.aweme.bullet.api.IBulletService;

/**
 * What one feature module provides to the service graph (read by the matching _Module).
 */
public interface Bullet_apiService {
    IBulletService provideIBulletService();
}
