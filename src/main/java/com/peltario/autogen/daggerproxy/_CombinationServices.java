/*
 * Joins Aweme_service_apiService and Aweme_user_service_apiService into one type, adding no
 * members.
 */
package com.peltario.autogen.daggerproxy;

public interface _CombinationServices extends Aweme_service_apiService, Aweme_user_service_apiService {
}
