/*
 * Placeholder app identity for the player kit: app id 0, empty name, version and channel, null
 * device id and process name, debug off, and a new empty host list on each call. The channel and
 * process-name getters are final, so subclasses cannot change them.
 */
package com.ss.android.ugc.aweme.simkit.config.common;

import android.content.Context;

import com.ss.android.ugc.playerkit.simapicommon.IAppConfig;

import java.util.ArrayList;
import java.util.List;

public class DefaultAppConfig implements IAppConfig {

    @Override
    public int getAppId() {
        return 0;
    }

    @Override
    public String getAppName() {
        return "";
    }

    @Override
    public String getVersionName() {
        return "";
    }

    @Override
    public String getDeviceId() {
        return null;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public List<String> getHosts() {
        return new ArrayList<>();
    }

    @Override
    public final String getChannel() {
        return "";
    }

    @Override
    public final String getProcessName(Context context) {
        return null;
    }
}
