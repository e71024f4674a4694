package com.ss.android.ugc.aweme.simkit.config.type;

/**
 * SimPlayerConfig maps these explicitly rather than by ordinal, so reordering the constants does
 * not change its int codes.
 */
public enum PlayerType {
    TTPlayer,
    ExoPlayer
}
