package com.ss.android.ugc.aweme.lego.component

import com.ss.android.ugc.aweme.lego.process.ProcessTarget

/**
 * The process a ProcessStarter is told about: its name, the id the app mapped it to (0 when the
 * name is not mapped) and the resulting mode.
 */
data class ProcessInfo(
    val processName: String?,
    val processId: Int,
    val mode: ProcessTarget.ProcessMode,
)
