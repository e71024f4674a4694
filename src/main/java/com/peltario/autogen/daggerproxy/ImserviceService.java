package com.peltario.autogen.daggerproxy;

import com.ss.android.ugc.aweme.im.service.IIMService;

/**
 * What one feature module provides to the service graph (read by the matching _Module).
 */
public interface ImserviceService {
    IIMService provideIIMService();
}
