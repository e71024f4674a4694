// Stub: part of the maker's performance monitoring (APM) SDK, not served by any registry; written
// from the callers in com.bytedance.apm6 / com.bytedance.apm. There is no monitoring server here:
// the common parameters every report carries (device, OS, app identity from ApmContext).
package com.bytedance.apm.util;

import android.os.Build;

import com.bytedance.apm.ApmContext;
import com.bytedance.apm.FeedbackSubmitListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommonParams {
    private static final CommonParams INSTANCE = new CommonParams();

    private CommonParams() {
    }

    public static CommonParams getInstance() {
        return INSTANCE;
    }

    public void appendTo(JSONObject json) {
        try {
            json.put("os", "Android");
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("device_model", Build.MODEL);
            json.put("device_id", ApmContext.getDeviceId());
            FeedbackSubmitListener l = ApmContext.getFeedbackSubmitListener();
            if (l != null) {
                json.put("aid", l.getAppId());
                json.put("version_code", l.getVersionCode());
                json.put("update_version_code", l.getUpdateVersionCode());
                json.put("channel", l.getChannel());
            }
        } catch (JSONException ignored) {
            // keys are literals
        }
    }
}
