package com.ss.android.ugc.aweme.legoImp.task

import android.content.Context
import com.bytedance.apm.ApmContext
import com.bytedance.apm.FeedbackSubmitListener
import com.bytedance.apm6.Apm6Bootstrap
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.common.applog.AppLog
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import org.json.JSONObject

/**
 * Starts performance monitoring (Apm6Bootstrap, OtisSetup; performance part).
 * Its BACKGROUND place in the launch order is kept; the work itself is done by the part named above.
 */
class InitApmTask : LegoTask {

    override fun type(): TaskType = TaskType.BACKGROUND

    override fun run(context: Context?) {
        context ?: return
        // The monitoring SDK asks the app who it is through this listener.
        ApmContext.setFeedbackSubmitListener(AppIdentity)
        ApmContext.setDeviceId(AppLog.getServerDeviceId())
        ApmContext.setDebug(AppContextHolder.isDebug())
        Apm6Bootstrap.createHubConfig(context.applicationContext ?: context).run()
    }

    private object AppIdentity : FeedbackSubmitListener {
        override fun getUpdateVersionCode(): Int = AppContextHolder.getVersionCodeLong().toInt()

        override fun getVersionCode(): Int = AppContextHolder.getVersionCode()

        override fun getVersionName(): String? = AppContextHolder.getVersionName()

        override fun getInstallId(): String = AppLog.getInstallId()

        override fun getAppId(): Int = AppContextHolder.getAppId()

        override fun getChannel(): String? = AppContextHolder.getChannel()

        override fun getReleaseName(): String? = AppContextHolder.getVersionName()

        override fun getConfig(): JSONObject = JSONObject()

        override fun getPackageName(): String = AppContextHolder.getContext().packageName
    }
}
