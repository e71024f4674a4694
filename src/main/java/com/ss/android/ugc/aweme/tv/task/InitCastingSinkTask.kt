/*
 * Runs as a background startup task that builds a cast configuration, including the app log device
 * ID, and passes it with an InitCallback to the shared cast sink manager.
 */
package com.ss.android.ugc.aweme.tv.task

import android.content.Context

import com.byted.cast.common.config.CastConfig
import com.ss.android.common.applog.AppLogHelper
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.cast.sink.manager.CastSinkManager

class InitCastingSinkTask : LegoTask {
    override fun type(): TaskType = TaskType.BACKGROUND

    override fun run(context: Context?) {
        CastConfig.Builder().setAppId("YOUR_APP_ID").setDeviceId(AppLogHelper.getDeviceId())
            .setAppKey("YOUR_APP_KEY")
            .setCastType("ChromeCast").setVersion("TO_BE_FILLED").setDebug(false).build().let {
                // The nullable context is passed through unchecked.
                CastSinkManager.getInstance().init(context, it, InitCallback())
            }
    }
}
