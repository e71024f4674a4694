/*
 * Translates resolution values between the player model enum and the engine's enum, one constant
 * at a time, so code built on PlayerResolution can pass values to the engine and read them back.
 * Both functions list the same twenty constants with identical names, so a round trip leaves any
 * of them unchanged. Constants outside that list become Undefine in either direction, and so do
 * their round trips.
 */
package com.ss.android.ugc.aweme.video.preload.enginepreloader

import com.ss.android.ugc.aweme.player.sdk.model.PlayerResolution
import com.ss.ttvideoengine.Resolution

/**
 * Bidirectional mapper between the internal [PlayerResolution] and the
 * engine-specific [Resolution] enums.
 */
object ResolutionMapper {

    /**
     * Converts an internal [PlayerResolution] into the engine-native [Resolution].
     * Returns [Resolution.Undefine] for null or unmapped values.
     */
    @JvmStatic
    fun toResolution(playerResolution: PlayerResolution?): Resolution = when (playerResolution) {
        // A null argument matches no branch and reaches else, so null and Undefine both map to
        // Resolution.Undefine.
        PlayerResolution.Undefine -> Resolution.Undefine
        PlayerResolution.Standard -> Resolution.Standard
        PlayerResolution.High -> Resolution.High
        PlayerResolution.SuperHigh -> Resolution.SuperHigh
        PlayerResolution.ExtremelyHigh -> Resolution.ExtremelyHigh
        PlayerResolution.FourK -> Resolution.FourK
        PlayerResolution.HDR -> Resolution.HDR
        // Auto passes through as its own constant and is not resolved to a concrete resolution
        // here.
        PlayerResolution.Auto -> Resolution.Auto
        PlayerResolution.L_Standard -> Resolution.L_Standard
        PlayerResolution.H_High -> Resolution.H_High
        PlayerResolution.TwoK -> Resolution.TwoK
        // Each frame-rate variant (50F, 60F, 120F) maps to the engine constant with the same name,
        // not to its base resolution.
        PlayerResolution.ExtremelyHigh_50F -> Resolution.ExtremelyHigh_50F
        PlayerResolution.TwoK_50F -> Resolution.TwoK_50F
        PlayerResolution.FourK_50F -> Resolution.FourK_50F
        PlayerResolution.ExtremelyHigh_60F -> Resolution.ExtremelyHigh_60F
        PlayerResolution.TwoK_60F -> Resolution.TwoK_60F
        PlayerResolution.FourK_60F -> Resolution.FourK_60F
        PlayerResolution.ExtremelyHigh_120F -> Resolution.ExtremelyHigh_120F
        PlayerResolution.TwoK_120F -> Resolution.TwoK_120F
        PlayerResolution.FourK_120F -> Resolution.FourK_120F
        else -> Resolution.Undefine
    }

    /**
     * Converts an engine-native [Resolution] into the internal [PlayerResolution].
     * Returns [PlayerResolution.Undefine] for unmapped values.
     */
    @JvmStatic
    fun toPlayerResolution(resolution: Resolution): PlayerResolution = when (resolution) {
        // The parameter is non-null, so unlike toResolution there is no null case, and else covers
        // only constants not listed.
        Resolution.Undefine -> PlayerResolution.Undefine
        Resolution.Standard -> PlayerResolution.Standard
        Resolution.High -> PlayerResolution.High
        Resolution.SuperHigh -> PlayerResolution.SuperHigh
        Resolution.ExtremelyHigh -> PlayerResolution.ExtremelyHigh
        Resolution.FourK -> PlayerResolution.FourK
        Resolution.HDR -> PlayerResolution.HDR
        Resolution.Auto -> PlayerResolution.Auto
        Resolution.L_Standard -> PlayerResolution.L_Standard
        Resolution.H_High -> PlayerResolution.H_High
        Resolution.TwoK -> PlayerResolution.TwoK
        Resolution.ExtremelyHigh_50F -> PlayerResolution.ExtremelyHigh_50F
        Resolution.TwoK_50F -> PlayerResolution.TwoK_50F
        Resolution.FourK_50F -> PlayerResolution.FourK_50F
        Resolution.ExtremelyHigh_60F -> PlayerResolution.ExtremelyHigh_60F
        Resolution.TwoK_60F -> PlayerResolution.TwoK_60F
        Resolution.FourK_60F -> PlayerResolution.FourK_60F
        Resolution.ExtremelyHigh_120F -> PlayerResolution.ExtremelyHigh_120F
        Resolution.TwoK_120F -> PlayerResolution.TwoK_120F
        // Because of the else branch, an engine constant missing from this list still compiles and
        // silently becomes PlayerResolution.Undefine.
        Resolution.FourK_120F -> PlayerResolution.FourK_120F
        else -> PlayerResolution.Undefine
    }
}
