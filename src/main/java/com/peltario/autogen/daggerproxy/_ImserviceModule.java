/*
 * Supplies IIMService by looking up ImserviceService in ServiceGraph and forwarding to its
 * provideIIMService.
 */
package com.peltario.autogen.daggerproxy;

import com.ss.android.ugc.aweme.im.service.IIMService;
import com.ss.android.ugc.graph.ServiceGraph;

public class _ImserviceModule{
	public IIMService
provideIIMService(){
		return ServiceGraph.get(ImserviceService.class).provideIIMService();
	}
}
