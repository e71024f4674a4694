/*
 * create returns the SimPlayerFactory.INSTANCE field rather than constructing a new factory.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import com.ss.android.ugc.aweme.simkit.impl.factory.SimPlayerFactory;

public interface PlayerFactory {
    static PlayerFactory create() {
        return SimPlayerFactory.INSTANCE;
    }
}
