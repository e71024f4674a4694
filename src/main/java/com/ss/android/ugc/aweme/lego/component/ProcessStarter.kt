package com.ss.android.ugc.aweme.lego.component

/**
 * Called by LegoManager at init when the process runs in WILD or PRISON mode.
 */
interface ProcessStarter {
    fun execute(info: ProcessInfo?)
}
