package com.ss.android.ugc.aweme.lego.component

import com.ss.android.ugc.aweme.lego.boot.ColdBootStage

/**
 * Told each cold boot stage as it is reached (COLD_BOOT_END, then _SHORT 1 s and _LONG 5 s later).
 */
interface StageListener {
    fun a(stage: ColdBootStage?)

    fun onStage(stage: ColdBootStage?) = a(stage)
}
