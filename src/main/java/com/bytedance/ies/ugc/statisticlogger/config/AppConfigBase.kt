/*
 * Abstract base that gives startup code the Application and a provider for the UtilityConfig it
 * installs.
 */
package com.bytedance.ies.ugc.statisticlogger.config

import android.app.Application
import com.bytedance.common.utility.UtilityConfig

abstract class AppConfigBase(val application: Application) {

    interface ConfigProvider {
        fun config(): UtilityConfig
    }

    abstract val provider: ConfigProvider
}
