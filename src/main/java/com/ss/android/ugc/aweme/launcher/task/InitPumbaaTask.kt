/*
 * Sets up the Pumbaa service during startup. run() loads a native library, builds the app info,
 * adapter, Helios and callback configs, registers the default services, initializes the singleton
 * service and then installs an action that refreshes its settings. The nested objects are
 * suppliers that Pumbaa can invoke later. Because each one reads its source at call time, values
 * such as the user id, locale channel, region and kids-mode flag stay current rather than being
 * captured once. Default services are registered before init(), and the settings update action is
 * installed only after init().
 */
package com.ss.android.ugc.aweme.launcher.task

import android.app.Application
import android.content.Context
import com.bytedance.helios.api.config.HeliosSettings
import com.bytedance.helios.common.utils.ThreadUtils
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.librarian.LibraryLoader
import com.bytedance.pumbaa.PumbaaServiceImpl
import com.bytedance.pumbaa.api.AdapterConfig
import com.bytedance.pumbaa.api.CallbackConfig
import com.bytedance.pumbaa.api.HeliosConfig
import com.bytedance.pumbaa.api.IPumbaaService
import com.bytedance.pumbaa.base.AppInfo
import com.bytedance.pumbaa.base.CommonProxy
import com.bytedance.pumbaa.base.PumbaaCallback
import com.bytedance.pumbaa.common.impl.PumbaaDefaultServices
import com.bytedance.pumbaa.bpea.adapter.api.BpeaHook
import com.bytedance.pumbaa.ruler.adapter.api.RuleEngineFunction
import com.bytedance.pumbaa.ruler.adapter.api.RuleEngineSettings2
import com.bytedance.pumbaa.settings.impl.RuleEngineSettings
import com.bytedance.pumbaa.settings.impl.SettingsUpdateDispatcher
import com.bytedance.pumbaa.settings.impl.StrategySettings
import com.bytedance.ttnet.config.TtnetConfig
import com.ss.android.common.applog.AppLogUtils
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.ugc.aweme.tv.exp.StartupOptExp
import com.ss.android.ugc.aweme.tv.utils.LocaleUtils
import com.ss.android.ugc.aweme.utils.UserNameUtils
import java.util.Locale

/**
 * Init pumbaa
 */
class InitPumbaaTask : LegoTask {
    /**
     * Runs on a background thread when the startup tasks optimization flag is on, and on the main
     * thread otherwise.
     */
    override fun type(): TaskType {
        return if (StartupOptExp.isTasksOptimizeEnabled) TaskType.BACKGROUND else TaskType.MAIN
    }

    /**
     * runCatching swallows any failure to load the native library, so startup continues without
     * it.
     */
    private fun loadFlippedLib() {
        kotlin.runCatching {
            LibraryLoader.loadLibrary("flipped")
        }
    }

    override fun run(context: Context) {
        loadFlippedLib()

        // The cast throws ClassCastException if the task is handed a context that is not the
        // Application.
        val appInfo = AppInfo(context as Application, 4082, 1203071L, AppContextHolder.getChannel(), false, true)
        // CommonProxy receives one supplier per value it asks for, plus a map from setting name to
        // supplier. RulerAdapter and BpeaAdapter declare no members of their own.
        val adapter = AdapterConfig(
            CommonProxy(
                appLogParamsSupplier = AppLogParamsSupplier,
                curUserIdSupplier = CurUserIdSupplier,
                editLocaleSupplier = LocaleChannelSupplier,
                appStringSupplier = AppStringSupplier,
                ttnetStringSupplier = TtnetStringSupplier,
                settingSupplier = mapOf(
                    "is_not_consent" to IsNotConsentSupplier,
                    "is_kids_mode" to IsKidsModeSupplier
                ),
            ),
            RulerAdapter(),
            BpeaAdapter()
        )
        // Helios reads its policy model and rule engine config through suppliers, so every read
        // returns the values current at that moment.
        val heliosConfig = HeliosConfig(
            configSupplier = HeliosModelSupplier,
            ruleEngineConfigSupplier = RuleEngineConfigSupplier,
        )
        // The callback config carries a callback whose onCallback() does nothing.
        val callbacks = CallbackConfig(callback = EmptyPumbaaCallback())
        // The store, exception monitor, rule engine and policy modules init() looks up.
        PumbaaDefaultServices.register(context)

        (PumbaaServiceImpl.getInstance() as IPumbaaService).init(appInfo, adapter, heliosConfig, callbacks)
        // Installed after init(), so the action, which calls updateSettings() on the same
        // singleton, only exists once that singleton has been initialized.
        SettingsUpdateDispatcher.setUpdateAction(SettingsUpdateAction)
    }

    /**
     * Returns the current AppLog parameters on every invocation.
     */
    object AppLogParamsSupplier : Function0<String?> {
        override fun invoke(): String? {
            return getAppLogParams()
        }

        private fun getAppLogParams(): String? {
            return AppLogUtils.getAppLogParams()
        }
    }

    /**
     * Returns whatever HeliosPolicyConfig.model holds when invoked.
     */
    object HeliosModelSupplier : Function0<HeliosSettings> {
        override fun invoke(): HeliosSettings {
            return getHeliosModel()
        }

        private fun getHeliosModel(): HeliosSettings {
            return HeliosPolicyConfig.model
        }
    }

    /**
     * Builds a new RuleEngineSettings2 on every call from the current rule engine settings and the
     * current dynamic strategy.
     */
    object RuleEngineConfigSupplier : Function0<RuleEngineSettings2> {
        override fun invoke(): RuleEngineSettings2 {
            return getRuleEngineConfig()
        }

        private fun getRuleEngineConfig(): RuleEngineSettings2 {
            return RuleEngineSettings2(
                RuleEngineSettings.get(),
                StrategySettings.getDynamicStrategy()
            )
        }
    }

    object SettingsUpdateAction : Function0<Unit> {

        override fun invoke() {
            postSettingsUpdate()
        }

        /**
         * Posts updateSettings() to the ThreadUtils handler rather than running it on the
         * dispatching thread, so the caller returns at once.
         */
        private fun postSettingsUpdate() {
            ThreadUtils.getHandler().post {
                (PumbaaServiceImpl.getInstance() as IPumbaaService).updateSettings()
            }
        }
    }

    /**
     * Asks AccountService2 for the current user id on each invocation, so a login or logout is
     * seen on the next read.
     */
    object CurUserIdSupplier : Function0<String?> {
        override fun invoke(): String? {
            return getCurUserId()
        }

        private fun getCurUserId(): String? {
            return AccountService2.get().getCurUserId()
        }
    }

    /**
     * Supplies the TTNet locale channel in lower case; for example, a channel of "US" is returned
     * as "us".
     */
    object LocaleChannelSupplier : Function0<String?> {
        override fun invoke(): String? {
            return getLowerCaseChannel()
        }

        private fun getLowerCaseChannel(): String? {
            // Lowercasing uses Locale.ROOT, so the result does not depend on the device locale.
            return TtnetConfig.getLocaleChannel().lowercase(Locale.ROOT)
        }
    }

    /**
     * Supplies the region reported by LocaleUtils.
     */
    object AppStringSupplier : Function0<String?> {
        override fun invoke(): String? {
            return getAppString()
        }

        private fun getAppString(): String? {
            return LocaleUtils.getRegion()
        }
    }

    object TtnetStringSupplier : Function0<String?> {
        override fun invoke(): String? {
            return getTtnetString()
        }

        private fun getTtnetString(): String? {
            return TtnetConfig.getTtnetString()
        }
    }

    /**
     * Always returns false, never null, as the is_not_consent setting.
     */
    object IsNotConsentSupplier : Function0<Boolean?> {
        override fun invoke(): Boolean? {
            return isNotConsent()
        }

        private fun isNotConsent(): Boolean? {
            return false
        }
    }

    /**
     * Reads the kids-mode state from UserNameUtils each time the is_kids_mode setting is
     * requested.
     */
    object IsKidsModeSupplier : Function0<Boolean?> {
        override fun invoke(): Boolean? {
            return isKidsMode()
        }

        private fun isKidsMode(): Boolean? {
            return UserNameUtils.isKidsMode()
        }
    }

    class BpeaAdapter : BpeaHook {

    }

    class RulerAdapter : RuleEngineFunction {

    }

    class EmptyPumbaaCallback : PumbaaCallback {
        override fun onCallback() {

        }
    }
}
