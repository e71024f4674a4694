package com.ss.android.ugc.playerkit.model;

/**
 * Global switches of the player kit that the app supplies (SimKit.init injects it): whether the
 * kit runs in debug mode.
 */
public class PlayerGlobalConfig {
    public boolean isDebug() {
        return false;
    }
}
