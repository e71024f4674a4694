/*
 * Sets up AppLog and its helpers at startup, and turns config updates into ConfigSource events.
 * initialize sets AppLog options, installs AppContextProvider and the UtilityConfig, and registers
 * configListener. Each listener callback re-emits the current device ids through DeviceIdTracker,
 * then pushes Local or Remote into a BehaviorSubject, which replays the latest value to later
 * subscribers. initialize ends by storing a LazyLoadLegoTask in LegoTaskHolder and committing it,
 * together with SetAppTrackTask, to LegoManager.
 */
package com.bytedance.ies.ugc.statisticlogger.config

import com.bytedance.common.utility.UtilityConfig
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.ies.ugc.statisticlogger.DeviceIdTracker
import com.bytedance.ies.ugc.statisticlogger.SessionTracker
import com.ss.android.common.applog.AppLog
import com.ss.android.common.applog.DefaultAliYunHandler
import com.ss.android.deviceregister.DeviceRegisterUtils
import com.ss.android.ugc.aweme.lego.LegoManager
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

object AppLogInitializer {

    private val subject: BehaviorSubject<ConfigSource> = BehaviorSubject.create()

    private val subjectInternal: Observable<ConfigSource>
        get() = subject

    @JvmStatic
    fun initialize(appConfig: AppConfigBase, statisticConfig: StatisticConfig) {
        AppLog.addAppCount()
        AppLog.setIsNotRequestSender(true)
        AppLog.setReleaseBuild(AppContextHolder.getReleaseBuild())
        // From here on, AppContextProvider.getOptionalDeviceId returns the device id instead of
        // null.
        AppContextProvider.enabled = true
        AppLog.setAppContext(AppContextProvider)
        AppLog.setUseGoogleAdId(true)
        UtilityConfig.setConfig(appConfig.provider.config())
        AppLog.setLogEncryptConfig(object : AppLog.LogEncryptConfig {
            override fun isEncryptEnabled(): Boolean {
                return false
            }
        })
        AppLog.setConfigUpdateListener(configListener)
        subjectInternal.subscribe(Consumer { })
        DeviceIdTracker.emitCurrentIds()
        DeviceRegisterUtils.addDeviceIdListener(DeviceIdTracker.getDeviceIdListener())
        SessionTracker.registerSessionHook()
        AppLog.setAliYunHanlder(DefaultAliYunHandler.getInstance())

        // Stored in LegoTaskHolder so code outside initialize can reach this same instance; the !!
        // below reads it back.
        LegoTaskHolder.task = LazyLoadLegoTask(application = appConfig.application)

        LegoManager.newBuilder()
            .addTask(LegoTaskHolder.task!!)
            .addTask(SetAppTrackTask())
            .commit()
    }

    /**
     * Built when the object is initialized, so it already exists when initialize passes it to
     * setConfigUpdateListener.
     */
    private val configListener = object : AppLog.ConfigUpdateListener {
        override fun onRemoteConfigUpdate(updated: Boolean) {
            DeviceIdTracker.emitCurrentIds()
            subject.onNext(ConfigSource.Remote)
        }

        override fun onConfigUpdate() {
            DeviceIdTracker.emitCurrentIds()
            subject.onNext(ConfigSource.Local)
        }
    }
}
