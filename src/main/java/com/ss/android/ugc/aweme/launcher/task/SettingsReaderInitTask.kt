/*
 * Connects settings changes to SettingsManagerProxy on a background thread. It registers two
 * watchers on the proxy: one from LegacyKevaProvider, and one that posts the new settings on the
 * event bus and then marks SettingsState as updated.
 */
package com.ss.android.ugc.aweme.launcher.task

import android.content.Context
import com.bytedance.ies.abmock.SettingsManager
import com.ss.android.ugc.aweme.global.config.settings.SettingsManagerProxy
import com.ss.android.ugc.aweme.global.config.settings.SettingsState
import com.ss.android.ugc.aweme.global.config.settings.pojo.IESSettingsProxy
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.ugc.aweme.setting.proxy.SettingsProxyHolder
import com.ss.android.ugc.aweme.utils.EventBusWrapper
import com.tiktok.tv.legacy.keva.LegacyKevaProvider

class SettingsReaderInitTask : LegoTask {

    override fun type(): TaskType {
        return TaskType.BACKGROUND
    }

    override fun run(context: Context?) {
        // Every change reported by SettingsManager is relayed to the proxy's
        // notifySettingsChange().
        SettingsManager.getInstance().addSettingsListener({
            SettingsManagerProxy.inst().notifySettingsChange()
        })

        SettingsManagerProxy.inst().registerSettingsWatcher(LegacyKevaProvider.getSettingsWatcher(), false)
        SettingsManagerProxy.inst().registerSettingsWatcher({ settings: IESSettingsProxy ->
            EventBusWrapper.post(SettingsProxyHolder(settings))
            SettingsState.getInstance().setUpdated(true)
        }, false)
    }
}
