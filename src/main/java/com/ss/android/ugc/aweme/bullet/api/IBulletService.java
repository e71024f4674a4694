package com.ss.android.ugc.aweme.bullet.api;

/**
 * The hybrid (web) pages feature's service, looked up through the service graph. The TV app has no such
 * feature and calls none of its members, so none are declared.
 */
public interface IBulletService {
}
