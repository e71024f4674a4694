/*
 * On the first launch of a googleplay-channel install, queries the Play install referrer and
 * reports it. run checks the channel, a first-install timestamp and a Keva first-launch flag.
 * getInstallReferrerFromClient then opens an InstallReferrerClient connection.
 * InstallReferrerListener reads the referrer once setup finishes, sends it to ApmMonitor and the
 * event logger, and ends the connection. Failures to connect or read the referrer are reported as
 * af_install_referrer_error.
 */
package com.ss.android.ugc.aweme.tv.task

import android.content.Context
import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.bytedance.apm.ApmMonitor
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.keva.Keva
import com.ss.android.ugc.aweme.app.event.EventParams
import com.ss.android.ugc.aweme.buildconfigdiff.BuildConfigDiff
import com.ss.android.ugc.aweme.common.ExecutorProvider
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.ugc.aweme.tv.exp.StartupOptExp
import com.ss.android.ugc.aweme.tv.utils.FirstInstallChecker
import org.json.JSONObject

class TvGoogleReferralTask : LegoTask {

    companion object {
        private val APPFLYER_KEY = BuildConfigDiff.getAppsFlyerKey()
    }

    private var isInit = false

    /**
     * Runs as a BACKGROUND task when the task optimization experiment is on, otherwise as a MAIN
     * task.
     */
    override fun type() =
        if (StartupOptExp.isTasksOptimizeEnabled) TaskType.BACKGROUND
        else TaskType.MAIN

    override fun run(context: Context) {
        val repo = Keva.getRepo("appsflyer")
        if ("googleplay" == AppContextHolder.getChannel() && FirstInstallChecker.getInstance().isValidTimestamp("1626624000000", 0L, 0L) && repo.getBoolean(
                "is_first_launch", true
            )
        ) {
            // The flag is cleared before connecting, so a failed or unanswered connection is not
            // retried on later launches.
            repo.storeBoolean("is_first_launch", false)
            getInstallReferrerFromClient(context)
        }
    }

    private fun getInstallReferrerFromClient(context: Context) {
        val referrerClient = InstallReferrerClient.newBuilder(context).build()
        // startConnection returns at once and the outcome arrives on the listener; runCatching
        // only catches exceptions thrown while starting the connection.
        val runResult = kotlin.runCatching {
            referrerClient.startConnection(InstallReferrerListener(referrerClient))
        }

        if (!runResult.isSuccess) {
            val params = JSONObject()
            // The failure's message may be null, and JSONObject.put with a null value leaves the
            // key out.
            params.put("error_msg", runResult.exceptionOrNull()?.message)
            ApmMonitor.monitorEvent("af_install_referrer_error", null, params, null)
        }
    }

    class InstallReferrerListener(private val client: InstallReferrerClient) :
        InstallReferrerStateListener {
        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            // Response codes other than OK are ignored; the connection is ended in every case.
            try {
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        try {
                            // A RemoteException returns before any event is sent and is not
                            // reported, but the finally below still ends the connection.
                            val response: ReferrerDetails = try {
                                client.installReferrer
                            } catch (e: RemoteException) {
                                e.printStackTrace()
                                return
                            }
                            val referrer = response.installReferrer

                            val params = JSONObject()
                            params.put("referrer_url", referrer)
                            ApmMonitor.monitorEvent("af_install_referrer", null, params, null)
                            ExecutorProvider.logEvent(
                                "google_install_referrer",
                                EventParams.builder()
                                    .put("install_referrer", referrer).build()
                            )
                        } catch (e: Exception) {
                            // Any other exception while reading or logging the referrer is
                            // reported with its message as an error event.
                            val params = JSONObject()
                            params.put("error_msg", e.message)
                            ApmMonitor.monitorEvent("af_install_referrer_error", null, params, null)
                        }
                    }
                }
            } finally {
                // Runs on every path, including the early return, so the client is released once
                // setup has finished.
                client.endConnection()
            }
        }

        /**
         * A disconnect is ignored, and the referrer is not requested again.
         */
        override fun onInstallReferrerServiceDisconnected() {
        }
    }
}
