/*
 * Holds three boolean flags with no setters. Legacy and current are always false, and the
 * experiment flag is read once from PlayerExperiments when each instance is constructed.
 */
package com.ss.android.ugc.aweme.simkit.config.player;

import com.ss.android.ugc.playerkit.exp.PlayerExperiments;

public final class PlayerFlags {

    private boolean legacyFlag = false;

    private boolean currentFlag = false;

    private boolean expFlag = PlayerExperiments.isEnabled();

    public final boolean isLegacyEnabled() {
        return legacyFlag;
    }

    @Deprecated
    public final boolean isCurrentEnabled() {
        return currentFlag;
    }

    @Deprecated
    public final boolean isExpEnabled() {
        return expFlag;
    }
}
