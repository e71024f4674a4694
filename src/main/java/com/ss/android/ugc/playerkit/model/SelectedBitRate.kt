package com.ss.android.ugc.playerkit.model

import com.ss.android.ugc.playerkit.simapicommon.model.SimVideoExtra

/**
 * The gear BitrateSelector picked, as reported (BitRateSelectReporter).
 */
data class SelectedBitRate(
    val bitRate: Int,
    val gearName: String?,
    val qualityType: Int?,
    val isBytevc1: Int,
    val urlKey: String?,
    val urlList: List<String>?,
    val checksum: String?,
    val size: Long,
    val simVideoExtra: SimVideoExtra?,
    val hdrType: Int,
    val hdrBit: Int,
)
