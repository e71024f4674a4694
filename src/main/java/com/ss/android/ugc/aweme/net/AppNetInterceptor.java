/*
 * Marker subtype of NetInterceptor that adds no methods of its own.
 */
package com.ss.android.ugc.aweme.net;

public interface AppNetInterceptor extends NetInterceptor {
}
