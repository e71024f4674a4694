package com.peltario.autogen.daggerproxy;

import com.ss.android.ugc.aweme.pay.service.IPayService;

/**
 * What one feature module provides to the service graph (read by the matching _Module).
 */
public interface Pay_apiService {
    IPayService provideIPayService();
}
