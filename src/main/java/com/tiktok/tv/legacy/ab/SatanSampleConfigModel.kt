package com.tiktok.tv.legacy.ab

/**
 * The "jank_monitor_config" settings value read by [SatanSampleConfig]; the defaults stand when the
 * settings response lacks the key.
 */
class SatanSampleConfigModel
