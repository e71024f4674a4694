/*
 * Supplies an IRecommendDependentService by fetching Familiar_apiService from ServiceGraph on each
 * call and returning whatever that service provides.
 */
package com.peltario.autogen.daggerproxy;

import com.ss.android.ugc.aweme.friends.service.IRecommendDependentService;
import com.ss.android.ugc.graph.ServiceGraph;

public class _Familiar_apiModule {
    public IRecommendDependentService provideIRecommendDependentService() {
        return ServiceGraph.get(Familiar_apiService.class).provideIRecommendDependentService();
    }
}
