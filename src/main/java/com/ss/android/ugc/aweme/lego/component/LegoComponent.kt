package com.ss.android.ugc.aweme.lego.component

import android.content.Context
import com.ss.android.ugc.aweme.lego.process.ProcessTarget

/**
 * What the app hands LegoManager at init: a() the application context, b() what to do when the
 * process is not a normal one, c() which process this is.
 */
interface LegoComponent {
    fun a(): Context

    fun b(): ProcessStarter

    fun c(): ProcessTarget
}
