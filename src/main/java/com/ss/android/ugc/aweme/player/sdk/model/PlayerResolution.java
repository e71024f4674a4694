package com.ss.android.ugc.aweme.player.sdk.model;

/**
 * The player layer's resolution gears, one for each engine gear (see ResolutionMapper, which maps
 * the two one-to-one).
 */
public enum PlayerResolution {
    Undefine,
    Standard,
    High,
    SuperHigh,
    ExtremelyHigh,
    FourK,
    HDR,
    Auto,
    L_Standard,
    H_High,
    TwoK,
    ExtremelyHigh_50F,
    TwoK_50F,
    FourK_50F,
    ExtremelyHigh_60F,
    TwoK_60F,
    FourK_60F,
    ExtremelyHigh_120F,
    TwoK_120F,
    FourK_120F
}
