package com.peltario.autogen.daggerproxy;

import com.ss.android.ugc.aweme.friends.service.IFriendsService;

/**
 * What one feature module provides to the service graph (read by the matching _Module).
 */
public interface Friends_apiService {
    IFriendsService provideIFriendsService();
}
