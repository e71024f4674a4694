package com.ss.android.ugc.aweme.simkit.api

/**
 * The player a MediaBox handle hands out: the simkit player under the name the player UI layer
 * uses for it.
 */
typealias SimKitPlayer = SimPlayer
