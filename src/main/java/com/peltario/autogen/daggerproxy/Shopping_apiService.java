package com.peltario.autogen.daggerproxy;

import com.ss.android.ugc.aweme.commerce.service.ICommerceService;

/**
 * What one feature module provides to the service graph (read by the matching _Module).
 */
public interface Shopping_apiService {
    ICommerceService provideICommerceService();
}
