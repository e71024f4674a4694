package com.ss.android.ugc.aweme.simkit.config.bitrate;

import com.ss.android.ugc.aweme.simkit.api.IDimensionBitrateCurveConfig;

/**
 * 不覆盖 IDimensionBitrateCurveConfig 的任何方法
 */
public final class DefaultBitrateCurveConfig implements IDimensionBitrateCurveConfig {
}
