package com.ss.android.ugc.playerkit.simapicommon;

import android.content.Context;

import java.util.List;

/**
 * Facts about the host app that the player layer reports with its events.
 */
public interface IAppConfig {
    int getAppId();

    String getAppName();

    String getVersionName();

    String getDeviceId();

    boolean isDebug();

    List<String> getHosts();

    String getChannel();

    String getProcessName(Context context);
}
