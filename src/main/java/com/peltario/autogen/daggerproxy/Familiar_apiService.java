package com.peltario.autogen.daggerproxy;

import com.ss.android.ugc.aweme.friends.service.IRecommendDependentService;

/**
 * What one feature module provides to the service graph (read by the matching _Module).
 */
public interface Familiar_apiService {
    IRecommendDependentService provideIRecommendDependentService();
}
