/*
 * Supplies ICommerceService by looking up Shopping_apiService in ServiceGraph on every call and
 * delegating to its provideICommerceService.
 */
package com.peltario.autogen.daggerproxy;

import com.ss.android.ugc.aweme.commerce.service.ICommerceService;
import com.ss.android.ugc.graph.ServiceGraph;

public class _Shopping_apiModule{
	public ICommerceService
provideICommerceService(){
		return ServiceGraph.get(Shopping_apiService.class).provideICommerceService();
	}
}
