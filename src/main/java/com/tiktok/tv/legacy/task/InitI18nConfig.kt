package com.tiktok.tv.legacy.task

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoTask
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.ugc.aweme.tv.utils.LocaleUtils

/**
 * Applies the saved app language (the settings panel's choice, or the system language when none
 * was chosen) to the application's configuration before the first screen.
 */
class InitI18nConfig : LegoTask {

    override fun type(): TaskType = TaskType.MAIN

    override fun run(context: Context?) {
        LocaleUtils.applySavedLocale(context ?: AppContextHolder.getAppContext())
    }
}
