package com.bytedance.pumbaa.base

/**
 * A privacy module registered with ServiceManager. PumbaaServiceImpl inits each with the app info,
 * its config(s) and its host part (and, for the monitor and network modules, an init callback),
 * and passes settings updates on. Modules override the init form they take.
 */
interface ICommonService {
    fun init(appInfo: AppInfo?, config: Any?, host: Any?) {}

    fun init(appInfo: AppInfo?, config: Any?, host: Any?, callback: Any?) {}

    fun updateSettings() {}
}
