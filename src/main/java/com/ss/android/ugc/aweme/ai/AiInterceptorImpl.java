package com.ss.android.ugc.aweme.ai;

import com.bytedance.retrofit2.d.a_2;
import com.bytedance.retrofit2.z;
import com.ss.android.ugc.aweme.lancet.ssretrofitchain.VerifyInterceptor;

/**
 * The API interceptor: runs every API response through the response chain (VerifyInterceptor).
 */
public final class AiInterceptorImpl implements a_2 {
    private final VerifyInterceptor verifyInterceptor = new VerifyInterceptor();

    @Override
    public z intercept(a_3 chain) throws Exception {
        return verifyInterceptor.intercept(chain);
    }
}
