package com.ss.android.ugc.aweme.legoImp.task

import android.content.Context
import android.graphics.Typeface
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

/**
 * Creates the typefaces the app's text uses (the default family, normal and bold, as
 * setTypefaceWithDefaults applies them) off the main thread, so the first text drawn finds them
 * in the platform's cache.
 */
class FontTask : LegoTask {

    override fun type(): TaskType = TaskType.BACKGROUND

    override fun run(context: Context?) {
        Typeface.create(null as Typeface?, Typeface.NORMAL)
        Typeface.create(null as Typeface?, Typeface.BOLD)
    }
}
