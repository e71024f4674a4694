/*
 * Supplies IPayService by looking up Pay_apiService in ServiceGraph and delegating to its
 * provideIPayService, with a new lookup on every call.
 */
package com.peltario.autogen.daggerproxy;

import com.ss.android.ugc.aweme.pay.service.IPayService;
import com.ss.android.ugc.graph.ServiceGraph;

public class _Pay_apiModule{
	public IPayService
provideIPayService(){
		return ServiceGraph.get(Pay_apiService.class).provideIPayService();
	}
}
