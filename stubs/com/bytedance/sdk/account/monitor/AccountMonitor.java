// Stub of the account SDK (sign-in service client): the SDK's event monitor; here it logs the
// event name and result to logcat. Replaces com.bytedance.sdk.account.monitor.AccountMonitor.
package com.bytedance.sdk.account.monitor;

import android.util.Log;

import com.bytedance.sdk.account.api.response.BaseResponse2;

public final class AccountMonitor {
    private AccountMonitor() {
    }

    public static void onEvent(String event, Object extra, Object extra2, BaseResponse2 result, Object callback) {
        Log.d("AccountMonitor", event + " success=" + (result != null && result.success));
    }
}
