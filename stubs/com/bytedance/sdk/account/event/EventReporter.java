// Stub of the account SDK (sign-in service client): the SDK's call events; here they go to logcat.
// Replaces com.bytedance.sdk.account.event.EventReporter.
package com.bytedance.sdk.account.event;

import android.util.Log;

import com.bytedance.sdk.account.api.response.BaseResponse2;

public final class EventReporter {
    private EventReporter() {
    }

    public static void report(String event, String extra, String extra2, BaseResponse2 result, Object request) {
        Log.d("AccountEvent", event + " success=" + (result != null && result.success));
    }
}
