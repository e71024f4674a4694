package com.peltario.autogen.daggerproxy;

/**
 * A feature module joined into _CombinationServices; it provides nothing the app asks for.
 */
public interface Aweme_user_service_apiService {}
