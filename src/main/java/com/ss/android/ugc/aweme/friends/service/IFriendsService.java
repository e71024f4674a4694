package com.ss.android.ugc.aweme.friends.service;

/**
 * The finding friends feature's service, looked up through the service graph. The TV app has no such
 * feature and calls none of its members, so none are declared.
 */
public interface IFriendsService {
}
