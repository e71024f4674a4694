package com.bytedance.pumbaa.network.adapter.api

import android.content.Context
import com.bytedance.helios.api.config.HeliosSettings
import com.bytedance.helios.network.api.handler.EventHandler
import com.bytedance.pumbaa.base.CommonProxy
import com.bytedance.pumbaa.base.ICommonService

/**
 * Network 模块对外的能力抽象 (init: CommonProxy config, () -> HeliosSettings host)
 */
interface INetworkService: ICommonService {

    /**
     * 开关事件处理回调
     */
    fun switchEventHandler(handler: EventHandler, enabled: Boolean)

    /**
     * 打开Network调试页面
     * @param context
     */
    @Throws(ClassNotFoundException::class)
    fun openDebugToolActivity(context: Context)
}
