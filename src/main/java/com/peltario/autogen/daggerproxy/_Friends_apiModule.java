/*
 * Supplies an IFriendsService by fetching Friends_apiService from ServiceGraph and delegating to
 * it on every call.
 */
package com.peltario.autogen.daggerproxy;

import com.ss.android.ugc.aweme.friends.service.IFriendsService;
import com.ss.android.ugc.graph.ServiceGraph;

public class _Friends_apiModule {
    public IFriendsService provideIFriendsService() {
        return ServiceGraph.get(Friends_apiService.class).provideIFriendsService();
    }
}
