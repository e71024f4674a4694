// Stub: the interceptor of the maker's Retrofit fork, which works on its request (b.c_2) and
// typed response (z). Chain a_3: a() the request, a(request) proceed, b() the call, c() timings.
package com.bytedance.retrofit2.d;

import com.bytedance.retrofit2.b.c_2;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.v;
import com.bytedance.retrofit2.z;

public interface a_2 {
    z intercept(a_3 chain) throws Exception;

    interface a_3 {
        c_2 a();

        z a(c_2 request) throws Exception;

        b_2 b();

        v c();
    }
}
