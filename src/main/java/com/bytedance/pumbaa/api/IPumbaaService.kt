package com.bytedance.pumbaa.api

import com.bytedance.pumbaa.base.AppInfo
import com.bytedance.pumbaa.base.ICommonService

/**
 * Entry of the privacy SDK: init with the app info, the PumbaaConfig, the HostConfig and the
 * PumbaaCallbacks; updateSettings passes new settings to every module.
 */
interface IPumbaaService : ICommonService {
    override fun init(appInfo: AppInfo?, config: Any?, host: Any?, callback: Any?)

    override fun updateSettings()
}
