package com.ss.android.ugc.aweme.network

import android.app.Application
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.retrofit2.d.a_2
import com.bytedance.ttnet.http.TTNetInterceptors
import java.util.concurrent.Executor

/**
 * Collects what the network stack starts with (app identity, channel and version, the executor,
 * the API host utility, the wrap interceptors and the region and experiment lookups) and makes
 * the [NetworkParams] for [INetwork.init] ([s]). The wrap interceptors go onto every call of the
 * HTTP stack (TTNetInterceptors) when the params are made, in the order added.
 */
class NetworkBuilder(val application: Application) {
    var networkDepend: Any? = null
        private set
    var config: Any? = null
        private set
    var channel: String? = null
        private set
    var version: String? = null
        private set
    var versionCode: Int = 0
        private set
    var appForEnvMonitor: Any? = null
        private set
    var executor: Executor? = null
        private set
    var apiHostUtility: Any? = null
        private set
    private val wrapInterceptors = mutableListOf<a_2>()
    var carrierRegionUtility: (() -> String?)? = null
        private set
    var testEventHelper: (() -> Boolean)? = null
        private set
    var userExperimentVersion: (() -> Int)? = null
        private set

    fun setNetworkDepend(depend: Any?) = apply { networkDepend = depend }

    fun setConfig(config: Any?) = apply { this.config = config }

    fun setChannel(channel: String?) = apply { this.channel = channel }

    fun setVersion(version: String?) = apply { this.version = version }

    fun setVersionCode(versionCode: Int) = apply { this.versionCode = versionCode }

    fun setAppForEnvMonitor(appInfo: Any?) = apply { appForEnvMonitor = appInfo }

    fun setExecutor(executor: Executor?) = apply { this.executor = executor }

    fun setApiHostUtility(utility: Any?) = apply { apiHostUtility = utility }

    fun addWrapInterceptor(interceptor: a_2?) = apply { interceptor?.let { wrapInterceptors.add(it) } }

    fun getWrapInterceptors(): List<a_2> = wrapInterceptors.toList()

    fun setCarrierRegionUtility(utility: () -> String?) = apply { carrierRegionUtility = utility }

    fun setTestEventHelper(helper: () -> Boolean) = apply { testEventHelper = helper }

    fun setUserExperimentVersion(version: () -> Int) = apply { userExperimentVersion = version }

    /**
     * Makes the start parameters: the app id, key and SDK version of [config] when it is a
     * [NetworkConfig], else the app's own id. Registers the wrap interceptors with the HTTP stack.
     */
    fun s(): NetworkParams {
        wrapInterceptors.forEach { TTNetInterceptors.addInterceptor(it) }
        val netConfig = config as? NetworkConfig
        return NetworkParams(
            appId = netConfig?.appId ?: AppContextHolder.getAppId(),
            appKey = netConfig?.appKey,
            sdkVersion = netConfig?.sdkVersion,
            processHook = netConfig?.processHook
        )
    }

    /** The identity the network stack reports itself with. */
    interface NetworkConfig {
        val appId: Int
        val appKey: String?
        val sdkVersion: String?
        val processHook: Any?
    }
}
