// Stub: the raw-response cache hook of the maker's Retrofit fork: a(request) looks up a cached
// raw response, a(request, response) stores one and returns what to use instead (or null).
package com.bytedance.retrofit2.a;

import com.bytedance.retrofit2.b.c_2;
import com.bytedance.retrofit2.b.d_2;

public interface a_2 {
    d_2 a(c_2 request);

    d_2 a(c_2 request, d_2 response);
}
