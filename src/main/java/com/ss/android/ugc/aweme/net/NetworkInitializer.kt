/*
 * Sets up the app's networking stack when run: it registers global TTNet interceptors, fills a
 * NetworkBuilder with app identity, an executor and wrap interceptors, and passes the result to
 * the network service's init. The NetworkInitListener given to init has two hooks: onSecInit
 * starts the security SDK with a SecInfoProvider, and onTtNetInit applies TTNet config, OkHttp
 * interceptors, a process hook and an optional cookie-watch task. Extra interceptors for each
 * stage come from an InterceptorProvider found through the plugin manager or the service registry.
 * The steps in run are sequential, so the context provider and client callback are registered
 * before network.init is called.
 */
package com.ss.android.ugc.aweme.net

import android.app.Application
import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import com.bytedance.android.service.ServiceRegistry
import com.bytedance.apm.ttnet.TTNetSampleInterceptor
import com.bytedance.common.utility.collection.CollectionUtils
import com.bytedance.frameworks.baselib.network.http.HttpParams
import com.bytedance.frameworks.baselib.network.http.util.ProcessUtils
import com.bytedance.ies.net.base.IesNetContext
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.ttnet.config.TTNetAppConfig
import com.bytedance.ttnet.http.TTNetInterceptors
import com.ss.android.network.ApiConfig
import com.ss.android.common.applog.AppLog
import com.ss.android.common.util.ProcessUtils as ProcessUtil
import com.ss.android.token.TokenManager
import com.ss.android.ugc.MonsterPluginManager
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.MultiAccountStorage
import com.ss.android.ugc.aweme.base.EventTracker
import com.ss.android.ugc.aweme.language.LanguageHelper
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.net.debug.FeedResponseInterceptor
import com.ss.android.ugc.aweme.net.debug.FeedResponseVideoToRequestIdInterceptor
import com.ss.android.ugc.aweme.net.debug.FirstFeedNetworkRecordInterceptor
import com.ss.android.ugc.aweme.net.debug.InjectLongTermSessionInterceptor
import com.ss.android.ugc.aweme.net.debug.NetworkLaneMockInterceptor
import com.ss.android.ugc.aweme.network.INetwork
import com.ss.android.ugc.aweme.network.NetworkBuilder
import com.ss.android.ugc.aweme.network.NetworkInitListener
import com.ss.android.ugc.aweme.network.NetworkParams
import com.ss.android.ugc.aweme.tv.collect.CollectInfoProvider
import com.ss.android.ugc.aweme.tv.collect.CollectMode
import com.ss.android.ugc.aweme.tv.sec.SecInitializer
import com.ss.android.ugc.aweme.tv.settings.debug.DebugSettings
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck
import com.ss.android.ugc.aweme.tv.utils.LocaleUtils
import com.ss.android.ugc.aweme.utils.JatoPriority
import com.ss.android.ugc.aweme.utils.SecUidInterceptorTTNet
import com.ss.android.ugc.kidsmode.childmode.KidsModeHelper
import com.tiktok.tv.legacy.net.EnvMonitorAppInfo
import com.tiktok.tv.legacy.net.IESNetDepend
import com.tiktok.tv.legacy.net.InterceptorProvider
import com.tiktok.tv.legacy.net.NetAppContext
import com.tiktok.tv.legacy.net.NetConfigHolder
import com.tiktok.tv.legacy.net.NetworkHelper
import com.tiktok.tv.legacy.net.NetworkServiceProvider
import com.tiktok.tv.legacy.net.ProcessNameHelper
import com.tiktok.tv.legacy.net.interceptor.SyncCommonParameterIntercepter
import com.tiktok.tv.legacy.net.interceptor.UrlTransformInterceptorTTNet
import com.tiktok.tv.legacy.task.CookieWatchTask
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

public class NetworkInitializer : Runnable {
    /**
     * The pool keeps one core thread, and a SynchronousQueue holds no tasks. A task submitted
     * while no thread is idle therefore starts a new thread, up to Integer.MAX_VALUE threads.
     * Threads beyond the core one end after 60 idle seconds.
     */
    private val executor = ThreadPoolExecutor(
        1,
        Integer.MAX_VALUE,
        60,
        TimeUnit.SECONDS,
        SynchronousQueue<Runnable>(),
        ThreadFactory { newNetworkThread(it) }
    )

    public override fun run() {
        // Set before every other step, so everything later in this method runs with this context
        // provider already installed.
        IesNetContext.setContextProvider(NetAppContext(AppContextHolder.getContext()))

        // Registers a callback whose notifyReady calls waitTTNetInit on the network service.
        HttpClientManager.ClientCallback.setCallback(WaitTtNetInitTask())
        // Global TTNet interceptors are added directly here in a fixed order: first the provider's
        // monitor interceptors, then four fixed ones. Wrap interceptors, by contrast, go through
        // the builder below.
        val monitorInterceptor1 = getInterceptorProvider().ttNetMonitorInterceptors
        if (!CollectionUtils.isEmpty(monitorInterceptor1)) {
            for (monitorInterceptor in monitorInterceptor1) {
                TTNetInterceptors.addInterceptor(monitorInterceptor)
            }
        }
        TTNetInterceptors.addInterceptor(InjectLongTermSessionInterceptor())
        TTNetInterceptors.addInterceptor(FirstFeedNetworkRecordInterceptor())
        TTNetInterceptors.addInterceptor(FeedResponseInterceptor())
        TTNetInterceptors.addInterceptor(FeedResponseVideoToRequestIdInterceptor())
        // The lane mock interceptor is added last, and only when DebugSettings reports a local
        // test.
        if (DebugSettings.isLocalTest())
            TTNetInterceptors.addInterceptor(NetworkLaneMockInterceptor())
        val network: INetwork = NetworkServiceProvider.getNetwork()
        val builder = NetworkBuilder(AppContextHolder.getContext() as Application)
        builder.setNetworkDepend(IESNetDepend())
        builder.setConfig(NetConfigHolder)
        builder.setChannel(
            AppContextHolder.getChannel()
        )
        builder.setVersion(
            AppContextHolder.getVersion()
        )
        builder.setVersionCode(
            AppContextHolder.getVersionCode()
        )
        builder.setAppForEnvMonitor(EnvMonitorAppInfo(AppContextHolder.getContext()))
        // Hands over this instance's pool, whose threads raise their priority before running each
        // task.
        builder.setExecutor(executor)
        builder.setApiHostUtility(ApiConfig)
        // Wrap interceptors are added as the three fixed ones first, then any the provider
        // supplies, in its iteration order.
        builder.addWrapInterceptor(SyncCommonParameterIntercepter())
        builder.addWrapInterceptor(SecUidInterceptorTTNet())
        builder.addWrapInterceptor(UrlTransformInterceptorTTNet())
        val interceptor = getInterceptorProvider().interceptors
        if (!CollectionUtils.isEmpty(interceptor)) {
            for (i in interceptor) {
                builder.addWrapInterceptor(i)
            }
        }
        val headInjectInterceptor = TTNetSampleInterceptor()

        builder.setCarrierRegionUtility {
            LanguageHelper.getCarrierRegion()
        }
        // Both lambdas return constants, so every call gets false and -1 respectively.
        builder.setTestEventHelper { false }
        builder.setUserExperimentVersion { -1 }

        // The parameters passed to init come from builder.s(). The listener's two methods run only
        // when init's implementation invokes them.
        network.init(builder.s(), object : NetworkInitListener {
            override fun onSecInit(networkParams: NetworkParams) {
                initSecSdk(AppContextHolder.getContext(), networkParams)
            }

            override fun onTtNetInit(networkParams: NetworkParams) {
                configureTtNet()
                // init okhttp interceptor
                val okhttpInterceptor = getInterceptorProvider().okHttpInterceptors
                if (!CollectionUtils.isEmpty(okhttpInterceptor)) {
                    for (element in okhttpInterceptor) {
                        HttpClientManager.getInstance().addNetworkInterceptor2(element)
                    }
                }
                // Outside the main process the hook from networkParams goes to HttpParams. The
                // nullable cast lets a null hook through unchanged.
                if (!ProcessUtils.isMainProcess(AppContextHolder.getContext())) {
                    HttpParams.setProcessHook(networkParams.processHook as HttpParams.ProcessHook?)
                }
                // Cookie watching runs only on the in-house and local test channels
                if ((TextUtils.equals(AppContextHolder.getChannel(), "lark_inhouse") ||
                    TextUtils.equals(AppContextHolder.getChannel(), "local_test")) &&
                    ProcessUtils.isMainProcess(AppContextHolder.getContext())
                ) {
                    LegoManager.getInstance().addTask(CookieWatchTask())
                }
            }
        })
    }

    /**
     * Times the security SDK start and reports the cost under sec_init_time on every call. Outside
     * the main process init is skipped, so only the few milliseconds of the check itself are
     * reported. For example, an init taking 120 ms sends a JSON object whose sec_init_time is 120.
     */
    private fun initSecSdk(context: Context, networkParams: NetworkParams) {
        val start = SystemClock.elapsedRealtime()
        if (ProcessUtil.isMainProcess(context)) {
            // A missing key or version is passed as an empty string rather than null.
            val appKey: String = networkParams.appKey ?: ""
            val sdkVersionStr: String = networkParams.sdkVersion ?: ""
            SecInitializer.init(
                context,
                lowerCaseProcessName,
                LocaleUtils.getRegion(),
                networkParams.appId,
                appKey,
                sdkVersionStr,
                true,
                SecInfoProvider()
            )
        }
        val cost = SystemClock.elapsedRealtime() - start
        val json: JSONObject = JSONObject()
        try {
            json.put("sec_init_time", cost)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        EventTracker.monitorEvent("sec_init_time", json)
    }

    /**
     * Supplies the security SDK with the token, current user id and process name. It also decides
     * collection by region and sets the collect mode from the login state.
     */
    private class SecInfoProvider : CollectInfoProvider {
        override fun getTitle(): String {
            // Any Throwable from reading the token, not only an exception, yields an empty title.
            return try {
                TokenManager.getToken()
            } catch (t: Throwable) {
                ""
            }
        }

        override fun getSubtitle(): String {
            return AccountService2.getUserService().getCurUserId()
        }

        override fun getDescription(): String {
            return lowerCaseProcessName
        }

        /**
         * Collection is enabled only when LocaleUtils counts the current region as an EU region.
         */
        override fun isCollectEnabled(): Boolean {
            val region: String = LocaleUtils.getRegion()
            return LocaleUtils.isEuRegion(region)
        }

        /**
         * A logged-in user enables the SDK in kids or logged-in mode, depending on kids mode. A
         * guest enables it in guest mode unless force login is on. In that last case the mode is
         * set to init without enabling.
         */
        override fun refresh() {
            if (MultiAccountStorage.getInstance().isLogin) {
                SecInitializer.enable()
                SecInitializer.onCollectModeChanged(if (KidsModeHelper.isKidsModeEnabled()) CollectMode.COLLECT_MODE_KIDS else CollectMode.COLLECT_MODE_LOGGED_IN)
            } else if (!ForceLoginCheck.isForceLoginCheck()) {
                SecInitializer.enable()
                SecInitializer.onCollectModeChanged(CollectMode.COLLECT_MODE_GUEST)
            } else {
                SecInitializer.onCollectModeChanged(CollectMode.COLLECT_MODE_INIT)
            }
            // Null ids are sent as empty strings. The ids and the cold_start event go out on every
            // refresh, whatever mode was chosen above.
            SecInitializer.onIdsUpdated(
                AppLog.getServerDeviceId() ?: "",
                AppLog.getInstallId() ?: ""
            )
            SecInitializer.reportEvent("cold_start")
        }
    }

    private class WaitTtNetInitTask : HttpClientManager.ClientCallback() {
        override fun notifyReady() {
            NetworkServiceProvider.getNetwork().waitTTNetInit()
        }
    }

    companion object {
        private fun getInterceptorProvider(): InterceptorProvider {
            // Prefer the plugin implementation, otherwise fall back to the service registry, and to
            // no extra interceptors when neither has one.
            var provider =
                com.ss.android.ugc.MonsterPluginManager.getService(InterceptorProvider::class.java)
            if (provider != null) {
                return provider
            }
            // If the registry lookup finds no service, NONE is returned, so callers never receive
            // null.
            return ServiceRegistry.getInstance().lookup(InterceptorProvider::class.java).firstService()
                ?: InterceptorProvider.NONE
        }

        private fun configureTtNet() {
            val tt_net = TTNetAppConfig.getInstance(AppContextHolder.getContext())
            tt_net.updateConfig(NetworkHelper.getConfig())
        }

        /**
         * Recomputed on every read; a null process name gives an empty string.
         */
        private val lowerCaseProcessName: String
            get() = ProcessNameHelper.getProcessName()?.lowercase(Locale.getDefault()) ?: ""

        private fun newNetworkThread(runnable: Runnable?) =
            Thread { runOnNetworkThread(runnable) }

        /**
         * Priority is raised even when the runnable is null, in which case the thread ends right
         * after.
         */
        private fun runOnNetworkThread(runnable: Runnable?) {
            JatoPriority.raisePriority()
            runnable ?: return
            runnable.run()
        }
    }
}
