/*
 * Marker subtype of OkHttp's Interceptor that declares no members of its own.
 */
package com.ss.android.ugc.aweme.net;

import okhttp3.Interceptor;

public interface NetInterceptor extends Interceptor {
}
