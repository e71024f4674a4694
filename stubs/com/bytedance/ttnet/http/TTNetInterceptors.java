// Stub: the maker's global interceptor list of its HTTP stack; every call made through
// com.bytedance.retrofit2.SsRetrofit runs these interceptors (in the order added) before its own.
package com.bytedance.ttnet.http;

import com.bytedance.retrofit2.d.a_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TTNetInterceptors {
    private static final List<a_2> interceptors = new CopyOnWriteArrayList<>();

    private TTNetInterceptors() {
    }

    public static void addInterceptor(a_2 interceptor) {
        if (interceptor != null && !interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

    public static void removeInterceptor(a_2 interceptor) {
        interceptors.remove(interceptor);
    }

    public static List<a_2> getInterceptors() {
        return interceptors;
    }
}
