/*
 * Sets up a security SDK and a captcha helper in two stages, then passes device ids, collect-mode
 * changes and events on to it. init configures and creates metaSec at once, then schedules
 * initSecInternal on a background executor after one second. That second stage builds the captcha,
 * sets initialized and replays the events queued in the meantime. Until initialized is true,
 * reportEvent queues events, onIdsUpdated and onCollectModeChanged do nothing, and the captcha
 * checks return false. The separate enabled flag, set by enable, only gates the device-id call in
 * onIdsUpdated.
 */
package com.ss.android.ugc.aweme.tv.sec

import bolts.Task
import android.app.Activity
import android.content.Context
import com.bytedance.mobsec.metasec.ov.b_2
import com.bytedance.mobsec.metasec.ov.c_2
import com.ss.android.common.applog.AppLog
import com.ss.android.ugc.aweme.framework.log.LaunchTraceLogger
import com.ss.android.ugc.aweme.tv.collect.CollectCallbackBase
import com.ss.android.ugc.aweme.tv.collect.CollectInfoProvider
import com.ss.android.ugc.aweme.tv.collect.CollectMode
import com.ss.android.ugc.aweme.tv.sec.captcha.CaptchaParams
import com.ss.android.ugc.aweme.tv.sec.captcha.SecCaptcha

object SecInitializer {

    /**
     * Created in initSecInternal and null before then, so showCaptcha does nothing until setup
     * finishes.
     */
    private var captcha: SecCaptcha? = null
    private var metaSec: b_2? = null

    /**
     * Set once by initSecInternal. It gates reportEvent, onIdsUpdated, onCollectModeChanged and
     * the captcha methods, but updateSid does not check it.
     */
    private var initialized = false
    private var enabled = false

    private var provider: CollectInfoProvider? = null
    /**
     * Numbers the mode-change event names, which start at 1 and rise after each use:
     * mode_change_1, mode_change_2, and so on.
     */
    private var modeChangeTime = 1
    /**
     * Holds the last mode value sent, and stays null until the first change after setup, so that
     * first change is always sent.
     */
    private var lastMode: Int? = null

    // Events reported before initialization finishes; replayed afterwards.
    private var pendingEvents: MutableList<String> =
        ArrayList<String>()

    @JvmStatic
    fun init(
        context: Context,
        appName: String,
        region: String,
        aid: Int,
        versionCode: String,
        channel: String,
        enable_eds: Boolean,
        collectInfoProvider: CollectInfoProvider
    ) {
        provider = collectInfoProvider

        val t1 = System.currentTimeMillis()

        // Builds the config from the aid string, a fixed encoded string and the number 5; the
        // calls below adjust it before it reaches c_2.a together with the context.
        val initConfig = com.bytedance.mobsec.metasec.ov.a_2.a_3(
            aid.toString(),
            "/Ec/07gfyf1UqlbB8+uSpGs+QjrrJJe/a6xuM9cvWZl2+ifCB80XVCIhIAu1txkW7vkbEQu1xN98sO8E8JV0XA3T2uQfiPlfGCvpORee3iaAYphsgOpGSNTtphSMLUztBamhS0WJyuF2UuGv90yu6G6yJeKe6RvZBayCyJ5jbTUBbRHPyuxKLuVr+UWkp02xI3Po0s1XRww7n9UqfAPDowBUQM4LPhYn9lapQfL83LR0o8Ur1cT31aG+ewtGpTjU/6nRJp7qCaOcQHZvFGgdsI9PrrrWoybltye3Q3Ck0RjUMDu/59CYf2KS+tu5Z4p5xqGs+qSBS10LCUO1QvarJwHcXsbKAh88cGPp0PFLPDRm0vJBYw1Qd5BlzFQKp4IVWcvZTfYxYOEGh9Xs84h5uzSh6evFubUB/JYed8Ooz79X678+a3nVWP/TJQoZYda1Kaun/g==",
            5
        )

        initConfig.a(0)
        initConfig.a(channel)
        // The region becomes 1 only for exactly "US" and 0 for anything else, and the match is
        // case-sensitive, so "us" gives 0.
        initConfig.b(getRegionCode(region))
        c_2.a(context, initConfig.a())

        // Looked up with the same aid string right after setup. The ?. calls in initSecInternal
        // and elsewhere do nothing if this is null.
        metaSec = c_2.a(aid.toString())

        val t2 = System.currentTimeMillis()

        // init returns without waiting, so callers cannot count on initialized being true
        // afterwards. This path always passes true for enable_captcha, so the captcha is always
        // built from here.
        Task.delay(1000L).continueWith(
            {
                initSecInternal(
                    collectInfoProvider,
                    true,
                    appName,
                    aid,
                    versionCode,
                    channel,
                    context,
                    it
                )
            },
            Task.BACKGROUND_EXECUTOR
        )

        val t3 = System.currentTimeMillis()
    }

    private fun initSecInternal(
        collectInfoProvider: CollectInfoProvider,
        enable_captcha: Boolean,
        appName: String,
        aid: Int,
        versionCode: String,
        channel: String,
        context: Context,
        task: Task<*>
    ) {

        val t1 = System.currentTimeMillis()

        // A null title becomes an empty string, so sid is never null in the captcha params or the
        // log line.
        val sid = collectInfoProvider.getTitle() ?: ""

        val t2 = System.currentTimeMillis()


        val t3 = System.currentTimeMillis()
        metaSec?.d(sid)
        val t4 = System.currentTimeMillis()


        // These ids may not exist this early, and empty strings are used if so; onIdsUpdated
        // passes later values to metaSec.
        val did: String = AppLog.getServerDeviceId() ?: ""
        val iid: String = AppLog.getInstallId() ?: ""

        if (enable_captcha) {

            LaunchTraceLogger.log(
                4,
                "TvSec",
                "initCaptchaParams:did = $did  iid = $iid  sid = $sid"
            )

            val captchaParams =
                CaptchaParams(appName, aid, versionCode, iid, did, channel, sid)

            val t5 = System.currentTimeMillis()

            captcha = SecCaptcha(context.applicationContext, captchaParams, collectInfoProvider)

            val t6 = System.currentTimeMillis()
        }

        // Set before the flush so that the replayed reportEvent calls go to metaSec and are not
        // queued again.
        initialized = true
        LaunchTraceLogger.log(
            4,
            "TvSec",
            "secInitSuccessFlag"
        )
        flushPendingEvents()
    }

    @JvmStatic
    fun enable() {

        enabled = true
    }


    @JvmStatic
    fun isEnabled(): Boolean {
        return enabled
    }

    /** The names the second login splash uses for isEnabled, enable, onIdsUpdated and onCollectModeChanged. */
    @JvmStatic
    fun isInitialized(): Boolean = isEnabled()

    @JvmStatic
    fun initialize() = enable()

    @JvmStatic
    fun setDeviceInfo(did: String, iid: String) = onIdsUpdated(did, iid)

    @JvmStatic
    fun setCollectMode(mode: CollectMode) = onCollectModeChanged(mode)

    @JvmStatic
    fun onIdsUpdated(did: String, iid: String) {
        if (initialized) {
            val t1 = System.currentTimeMillis()

            metaSec?.c(iid)
            if (enabled) {
                metaSec?.b(did)

                val t2 = System.currentTimeMillis()

            }

            reportEvent("did-iid-update")
        }
    }

    @JvmStatic
    fun updateSid() {
        // Re-reads the title from the provider and passes it on even when it is null and even
        // before setup; provider is null only if init has never run.
        val sid = provider?.getTitle()

        metaSec?.d(sid)
    }

    @JvmStatic
    fun checkCaptcha(token: String): Boolean {
        // Before setup this returns false whatever the token is.
        return if (initialized) SecCaptcha.check(token) else false
    }

    @JvmStatic
    fun checkCaptchaType(type: Int): Boolean {
        return if (initialized) SecCaptcha.checkType(type) else false
    }

    @JvmStatic
    fun showCaptcha(type: Int, activity: Activity, collectCallback: CollectCallbackBase) {
        if (initialized) {
            val t1 = System.currentTimeMillis()
            captcha?.show(type, activity, collectCallback)

            val t2 = System.currentTimeMillis()
        }
    }

    private fun flushPendingEvents() {
        // The provider is refreshed first, and then the queued events are replayed in the order
        // they were added.
        provider?.refresh()

        // Shares the class monitor with the @Synchronized static reportEvent. The lock is
        // reentrant, so calling it from here does not block.
        synchronized(SecInitializer::class.java) {
            if (pendingEvents.isNotEmpty()) {
                for (event in pendingEvents) {
                    reportEvent(event)
                }
            }
        }
    }

    @JvmStatic
    @Synchronized
    fun reportEvent(event: String) {
        // Before setup, events are kept in memory in call order; after setup, each one goes
        // straight to metaSec.
        if (initialized) {
            metaSec?.a(event)
        } else {
            pendingEvents!!.add(event)
        }
    }

    @JvmStatic
    fun onCollectModeChanged(mode: CollectMode) {
        if (initialized) {
            val modeValue = getMode(mode)
            val modeName = getModeName(modeValue)

            // Only a change in the numeric value is sent. Guest-with-collect and kids both map to
            // 10, so switching between them sends nothing and does not advance the counter.
            if (lastMode == null || lastMode != modeValue) {
                metaSec?.a(modeValue)
                reportEvent("mode_change_${modeChangeTime++}")
                lastMode = modeValue
            }
        }
    }

    private fun getMode(mode: CollectMode): Int {
        // The mode and the provider's collect flag together give the number. Logged-in gives 503
        // when collect is enabled and 603 otherwise, guest gives 10 or 504, kids always gives 10,
        // and any other mode gives 5.
        return when (mode) {
            CollectMode.COLLECT_MODE_LOGGED_IN ->
                if (provider?.isCollectEnabled() == true) {
                    503
                } else {
                    603
                }

            CollectMode.COLLECT_MODE_GUEST -> if (provider?.isCollectEnabled() == true) 10 else 504
            CollectMode.COLLECT_MODE_KIDS -> 10
            else -> 5
        }
    }

    private fun getRegionCode(region: String): Int {
        return if (region == "US") 1 else 0
    }

    private fun getModeName(mode: Int): String {
        // 5 and any other unlisted value fall through to the INIT name.
        return when (mode) {
            10 -> "COLLECT_MODE_TIKTOK_U13"
            503 -> "COLLECT_MODE_TIKTOK_USEA"
            603 -> "COLLECT_MODE_TIKTOK_NONUSEA"
            504 -> "COLLECT_MODE_TIKTOK_GUEST"
            else -> "COLLECT_MODE_TIKTOK_INIT"
        }
    }
}
