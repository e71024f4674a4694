// Stub: replaces the analytics SDK's app identity interface (com.ss.android.common.AppContext, not
// served): what the app tells the SDK about itself (names, versions, ids, channel).
package com.ss.android.common;

import android.content.Context;

public interface AppContext {
    String getAppName();

    int getVersionCode();

    Context getContext();

    int getUpdateVersionCode();

    String getOptionalDeviceId();

    int getAid();

    String getDeviceId();

    String getChannel();

    int getSdkAid();
}
