/*
 * Exposes four share-related services, each found by looking up Share_apiService in ServiceGraph
 * and forwarding to its matching provide method. No lookup result is kept, so every call repeats
 * ServiceGraph.get. Each of the four methods has its own Dagger factory class, which adds the null
 * check.
 */
package com.peltario.autogen.daggerproxy;

import com.ss.android.ugc.aweme.share.ShareDependService;
import com.ss.android.ugc.aweme.share.ShareExtService;
import com.ss.android.ugc.aweme.share.ShareFlavorService;
import com.ss.android.ugc.aweme.share.ShareService;
import com.ss.android.ugc.graph.ServiceGraph;

public class _Share_apiModule{
	public ShareDependService
provideShareDependService(){
		return ServiceGraph.get(Share_apiService.class).provideShareDependService();
	}
	public ShareExtService
provideShareExtService(){
		return ServiceGraph.get(Share_apiService.class).provideShareExtService();
	}
	public ShareFlavorService
provideShareFlavorService(){
		return ServiceGraph.get(Share_apiService.class).provideShareFlavorService();
	}
	public ShareService
provideShareService(){
		return ServiceGraph.get(Share_apiService.class).provideShareService();
	}
}
