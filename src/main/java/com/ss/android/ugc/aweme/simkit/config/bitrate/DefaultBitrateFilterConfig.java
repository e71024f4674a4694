package com.ss.android.ugc.aweme.simkit.config.bitrate;

import com.ss.android.ugc.aweme.simkit.api.IDimensionBitrateFilterConfig;

/**
 * 不覆盖 IDimensionBitrateFilterConfig 的任何方法
 */
public final class DefaultBitrateFilterConfig implements IDimensionBitrateFilterConfig {


}
