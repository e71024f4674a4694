package com.ss.android.ugc.aweme.lego.component

import com.ss.android.ugc.aweme.lego.boot.ColdBootStage

/**
 * A cold boot stage as it is handed to the StageAdapter: the stage and when it was reached.
 */
data class StageDescriptor(
    val stage: ColdBootStage,
    val uptimeMillis: Long,
)
