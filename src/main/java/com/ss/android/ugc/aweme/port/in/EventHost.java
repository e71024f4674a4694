package com.ss.android.ugc.aweme.port.in;

/**
 * A component that events are posted to under keys built from this type's name (see
 * RecommendHashProvider). It declares no members.
 */
public interface EventHost {
}
