package com.ss.android.ugc.aweme.commerce.service;

/**
 * The shopping feature's service, looked up through the service graph. The TV app has no such
 * feature and calls none of its members, so none are declared.
 */
public interface ICommerceService {
}
