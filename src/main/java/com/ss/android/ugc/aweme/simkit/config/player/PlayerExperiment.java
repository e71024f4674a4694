/*
 * Fixed experiment settings: always enabled, with a ratio of 0f that does not depend on any input
 * or state.
 */
package com.ss.android.ugc.aweme.simkit.config.player;

import com.ss.android.ugc.aweme.video.config.IPlayerExperiment;

public class PlayerExperiment implements IPlayerExperiment {

    @Override
    public float getRatio() {
        return 0f;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
