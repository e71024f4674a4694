// Stub: part of the maker's performance monitoring (APM) SDK, not served by any registry; written
// from the callers in com.bytedance.apm6 / com.bytedance.apm. There is no monitoring server here:
// the app's identity the SDK reports with (versions, ids, channel, its config). The user and session
// ids are process-wide, hence static.
package com.bytedance.apm;

import org.json.JSONObject;

public interface FeedbackSubmitListener {
    int getUpdateVersionCode();

    int getVersionCode();

    String getVersionName();

    String getInstallId();

    int getAppId();

    String getChannel();

    String getReleaseName();

    JSONObject getConfig();

    String getPackageName();

    static long getUserId() {
        return ApmContext.getUserId();
    }

    static String getSessionId() {
        return ApmContext.getSessionId();
    }
}
