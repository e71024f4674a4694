package com.ss.android.ugc.aweme.im.service;

/**
 * The direct messages feature's service, looked up through the service graph. The TV app has no such
 * feature and calls none of its members, so none are declared.
 */
public interface IIMService {
}
