package com.ss.android.ugc.aweme.notice.api.helper;

/**
 * The notifications feature's LogHelper, looked up through the service graph (Awemenotice_apiService).
 * The TV app has no notifications inbox and calls none of its members, so none are declared.
 */
public interface LogHelper {
}
