/*
 * Callback that receives one launch log event as a map of string parameters.
 */
package com.ss.android.launchlog;

import java.util.Map;

public interface LaunchLogListener {
    void onEvent(Map<String, String> paramsMap);
}
