package com.ss.android.ugc.aweme.simkit.impl.factory;

import com.ss.android.ugc.aweme.player.sdk.api.OnUIPlayListener;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerFactory;

/**
 * The player factory's default: it is also the listener every dispatcher calls after the wrapped
 * one, and ignores every callback.
 */
public enum SimPlayerFactory implements PlayerFactory, OnUIPlayListener {
    INSTANCE
}
