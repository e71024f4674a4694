/*
 * Extends EventHost and defines one event key: EventHost's canonical name plus
 * ":on_recommend_hash_get".
 */
package com.ss.android.ugc.aweme.port.in;

public interface RecommendHashProvider extends EventHost {

    String RECOMMEND_HASH_GET_EVENT = EventHost.class.getCanonicalName() + ":on_recommend_hash_get";
}
