/*
 * Routes login-prediction requests: a caller names a source, the trigger for that source decides
 * whether a request may go out, LoginPredictionService fetches a response, and the first
 * notification in it goes to the processor for its type. No prediction is requested once the
 * force-login countdown has under one whole second left. A lazily built CountdownTimer re-requests
 * with source "polling", and login status changes start or pause it. Live subscriptions are kept
 * in pendingRequests.
 */
package com.ss.android.ugc.aweme.tv.agegate.api

import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.agegate.api.polling.CountdownTimer
import com.ss.android.ugc.aweme.tv.agegate.api.prediction.LoginPrediction
import com.ss.android.ugc.aweme.tv.agegate.api.prediction.LoginPredictionManager.isEnabled
import com.ss.android.ugc.aweme.tv.agegate.api.prediction.LoginPredictionManager.log
import com.ss.android.ugc.aweme.tv.agegate.api.processors.LoginModalProcessor
import com.ss.android.ugc.aweme.tv.agegate.api.processors.QRCodeProcessor
import com.ss.android.ugc.aweme.tv.agegate.api.processors.TooltipProcessor
import com.ss.android.ugc.aweme.tv.agegate.api.trigger.AlwaysTrigger
import com.ss.android.ugc.aweme.tv.agegate.api.trigger.DefaultTrigger
import com.ss.android.ugc.aweme.tv.agegate.api.trigger.ForcedTrigger
import com.ss.android.ugc.aweme.tv.agegate.api.trigger.VideoPlayerTrigger
import com.ss.android.ugc.aweme.tv.agegate.model.LoginCopy
import com.ss.android.ugc.aweme.tv.agegate.model.LoginPredictionResponse
import com.ss.android.ugc.aweme.tv.agegate.model.LocalizedText
import com.ss.android.ugc.aweme.tv.agegate.policy.AgeGateTimer
import com.ss.android.ugc.aweme.tv.exp.AgeGateStageTwoExp
import com.ss.android.ugc.aweme.tv.settings.debug.DebugSettings
import com.ss.android.ugc.aweme.tv.utils.SettingsConfig
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

object LoginPredictionManager {

    // trigger checks keyed by request source
    private val triggerHandlers by lazy {
        // A source missing from this map makes requestLoginPrediction return silently and
        // requestModalDescription return null.
        mapOf(
            "app_start" to ForcedTrigger(),
            "polling" to VideoPlayerTrigger(),
            "social_interaction" to DefaultTrigger(),
            "age_gate_page" to AlwaysTrigger()
        )
    }

    // notification handlers keyed by notification type
    private val popupHandlers by lazy {
        // parseResponse drops any notification whose type is not listed here.
        mapOf(
            "popup_window" to LoginModalProcessor(),
            "player_qrcode" to QRCodeProcessor(),
            "tooltip" to TooltipProcessor()
        )
    }

    private val predictionService by lazy { LoginPredictionService() }
    private val poller by lazy {
        // The 20-second interval applies only when both the local-test flag and the mock switch
        // are on; since the poller is lazy, the interval is read once on first use and later
        // setting changes are ignored.
        val interval = if (DebugSettings.isLocalTest() &&
            DebugSettings.isSwitchEnabled("mock_age_gate_polling_20s")
        ) 20_000L else SettingsConfig.settings.pollingIntervalMillis
        log("init poller, interval: $interval")
        CountdownTimer(interval) { requestLoginPrediction("polling") }
    }
    private val launchId by lazy { AgeGateUtils.buildLaunchId() }

    /**
     * Entries are never disposed here, only pruned once they report disposed.
     */
    private val pendingRequests = mutableListOf<Disposable>()

    // countdown timer
    private val timer: Int
        get() = (AgeGateTimer.getInstance().getForceLoginMillisLeft() / 1000).toInt()

    /**
     * The timer truncates milliseconds to seconds, so 999 ms left gives 0 and blocks requests and
     * polling.
     */
    private val shouldRequestPredict: Boolean
        get() = timer > 0

    /**
     * Checks run in order: countdown, then a known source, then its trigger; only then is a
     * request sent, and its result goes to parseResponse.
     */
    fun requestLoginPrediction(from: String) {
        if (!shouldRequestPredict) {
            log("requestLoginPrediction, from: $from, timer <= 0")
            return
        }

        log("requestLoginPrediction, from: $from")

        val handler = triggerHandlers[from]?: return
        if (!handler.shouldTrigger()) {
            log("environment invalid, from: $from")
            return
        }

        val observable = createPredictionRequest(from)
        val disposable = observable.subscribe(::parseResponse)
        // Pruning before each add keeps the list from growing with finished requests.
        pendingRequests.removeAll { it.isDisposed }
        pendingRequests.add(disposable)
    }

    /**
     * Unlike requestLoginPrediction this skips the countdown check; it returns null for an unknown
     * or rejected source, otherwise an observable that sends nothing until subscribed.
     */
    fun requestModalDescription(from: String): Observable<LoginCopy>? {
        log("requestModalDescription, from: $from")

        val handler = triggerHandlers[from]?: return null
        if (!handler.shouldTrigger()) {
            log("environment invalid, from: $from")
            return null
        }
        return createPredictionRequest(from).map { response ->
            val loginCopies = response.loginNotifications
            // With no notifications, or a first notification without copy, the default copy for
            // this source is used.
            val loginCopy = loginCopies?.firstOrNull()?.loginCopy?: createDefaultModalDescription(from)
            val header = loginCopy.header.starlingKey
            val body = loginCopy.body.starlingKey
            log("requestModalDescription, header: $header body: $body")
            loginCopy
        }
    }

    fun onLoginStatusChanged(type: Int, success: Boolean, user: User?) {
        log("onLoginStatusChanged: type $type, success $success, user: ${user?.uid}")
        // type 1, or type 2 with a known user, stops polling; type 3, or type 2 without one, restarts it
        if (type == 1 || (type == 2 && user != null && user.uid != null)) {
            stopPolling()
        } else if (type == 3 || (type == 2 && (user == null || user.uid == null))) {
            startPolling()
        }
    }

    /**
     * Polling starts only when the feature is enabled and whole seconds remain, while stopPolling
     * pauses without any check.
     */
    fun startPolling() {
        if (!isEnabled()) return
        if (!shouldRequestPredict) {
            log("startPolling return, timer == 0")
            return
        }
        poller.startPolling()
    }

    fun stopPolling() {
        poller.pausePolling()
    }

    private fun getCurrentLaunchId() = launchId

    // request for login prediction
    private fun createPredictionRequest(from: String): Observable<LoginPredictionResponse> {
        val timeLeft = timer
        val timeGroup = AgeGateTimer.getInstance().getAgeGroupIndex()
        val parameters = LoginPrediction.getParameters()

        // Arguments must follow fetchPrediction's parameter order; the session and video duration
        // values are cut to Int by toInt().
        return predictionService.fetchPrediction(
            timeLeft, from,
            timeGroup, getCurrentLaunchId(),
            parameters.videoViewedCount,
            parameters.appSession.toInt(),
            parameters.currentVideoId,
            parameters.currentVideoDuration.toInt(),
            AgeGateStageTwoExp.getAgeGateStageTwoVersion()
        )
    }

    // parse login prediction response
    private fun parseResponse(response: LoginPredictionResponse?) {
        // A null response, a null list or an empty list all end here without showing anything.
        val loginNotification = response?.loginNotifications?.firstOrNull() ?: return
        val type = loginNotification.type

        log("parseResponse type: $type")

        val handler = popupHandlers[type] ?: return
        if (!handler.canShow()) {
            log("should not ShowNotification, type: $type")
            return
        }
        handler.show(loginNotification)
    }


    /**
     * Only "age_gate_page" and "social_interaction" get localized header and body text; any other
     * source gets a LoginCopy whose keys and texts are all empty strings.
     */
    private fun createDefaultModalDescription(from: String) = if (from != "age_gate_page" && from != "social_interaction") {
        LoginCopy(LocalizedText("", ""), LocalizedText("", ""))
    } else {
        LoginCopy(LocalizedText(
            "tv_ageGatephase2_logIn_header",
            AgeGateUtils.getLoginHeader()
        ), LocalizedText(
            "tv_ageGatephase2_default_login",
            AgeGateUtils.getDefaultLoginText()
        ))
    }
}
