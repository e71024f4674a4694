/*
 * Gathers identifiers for the signed-in user, the device, the app build and the OS into one
 * DeviceInfo. All values are read when getDeviceInfo is called, and the result is handed out as an
 * Observable holding that one value.
 */
package com.ss.android.ugc.aweme.tv.feedback.catalog

import android.os.Build
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.ies.ugc.statisticlogger.DeviceIdTracker
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.language.I18nManagerService
import com.tiktok.tv.legacy.I18nManagerServiceImpl
import io.reactivex.Observable

object DeviceInfoProvider {

    fun getDeviceInfo(): Observable<DeviceInfo> {
        // Signed out (no user id) is sent as 0, like a missing device id.
        val user_id = AccountService2.getAccountService().getCurUserId().toLongOrNull() ?: 0L
        // A missing or non-numeric device id is reported as 0.
        val device_id = try {
            DeviceIdTracker.getServerDeviceId()?.toLong() ?: 0L
        } catch (_: Throwable) { 0L }
        val language = (I18nManagerServiceImpl.createI18nManagerServicebyMonsterPlugin() as I18nManagerService).appLanguage
        val app_id = AppContextHolder.getAppId()
        val channel = AppContextHolder.getChannel()
        // The SDK API level as a string, for example "30", not the marketing release name.
        val os_ver = Build.VERSION.SDK_INT.toString()
        // A null model name becomes an empty string, so device_name is never null.
        val device_name = Build.MODEL ?: ""

        val deviceInfo = DeviceInfo(
            user_id = user_id,
            device_id = device_id,
            language = language,
            app_id = app_id,
            channel = channel,
            os_ver = os_ver,
            device_name = device_name
        )

        // Observable.just wraps a value that has already been built, so every subscriber gets the
        // same snapshot taken at call time, and then the stream completes.
        return Observable.just(deviceInfo)
    }
}
