/*
 * Decides whether the TV app must collect personalized-recommendation consent, answers whether
 * consent is held, and records changes both to a remote consent service and to a local per-user
 * boolean store. When the treatment-group experiment is active, the public methods that check the
 * delegate hand their work to it, and this object's own flags go unused. Otherwise hasConsent
 * reads the local store or, once remote consent is enabled, the service, and the first such call
 * queues a cold-start report. reportConsentChange fetches the server record and compares it with
 * the value read before, then refreshes the feed and side navigation on the main thread. It can
 * also set the forced-check flag or show the dialog. reset clears the flags so the next hasConsent
 * reports again.
 */
package com.ss.android.ugc.aweme.tv.compliance.service

import androidx.fragment.app.FragmentManager
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.keva.Keva
import com.ss.android.network.ApiConfig
import com.ss.android.ugc.aweme.account.AccountUtils
import com.ss.android.ugc.aweme.login.LoginManager
import com.ss.android.ugc.aweme.pns.consentapi.ConsentCallback
import com.ss.android.ugc.aweme.pns.consentapi.IPNSConsentService
import com.ss.android.ugc.aweme.pns.consentapi.network.IConsentApi
import com.ss.android.ugc.aweme.pns.consentcore.PNSConsentServiceImpl
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.services.RetrofitService
import com.ss.android.ugc.aweme.thread.ThreadPools
import com.ss.android.ugc.aweme.tv.agegate.policy.PersonalizationStore
import com.ss.android.ugc.aweme.tv.compliance.ComplianceHelper
import com.ss.android.ugc.aweme.tv.compliance.tracker.ComplianceEventTracker
import com.ss.android.ugc.aweme.tv.compliance.dialog.FeedManageConsentDialog
import com.ss.android.ugc.aweme.tv.compliance.service.consent.PersonalizedConsentManager
import com.ss.android.ugc.aweme.tv.exp.PersonalizedToggleExp
import com.ss.android.ugc.aweme.tv.exp.PersonalizedToggleOptExp
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.utils.RegionConfig
import com.ss.android.ugc.aweme.utils.MainThreadUtils

/**
 * Manages personalized consent for TV.
 */
object ConsentManager {
    /** The manager itself (callers write both ConsentManager.x and ConsentManager.instance.x). */
    @JvmStatic
    val instance: ConsentManager
        get() = this

    /**
     * Holds one consent boolean per logged-in user, keyed by buildConsentKey, plus one shared key
     * for the no-user case; opened synchronously on first use.
     */
    private val localStorage by lazy {
        Keva.getRepoSync("tv_compliance_local", 1)
    }

    /**
     * Evaluated once, on first access, so the experiment group read at that moment fixes the
     * routing for the life of the process.
     */
    private val delegate: ConsentDelegate? by lazy {
        if (PersonalizedToggleOptExp.isTreatmentGroup()) {
            PersonalizedConsentManager
        } else {
            null
        }
    }

    private const val CONSENT_KEY = "permissions-dsa-tv-recommendation"

    /**
     * Controls whether consent data should be fetched from server.
     */
    @Volatile
    private var useRemoteConsent: Boolean = false

    /**
     * Controls whether a forced re-collection is required next time.
     */
    private var personalizedCheckRequired: Boolean = false

    /**
     * Set by the first hasConsent call that gets past the region and experiment check, and cleared
     * again by reset.
     */
    @Volatile
    private var coldStartReported = false

    /**
     * When true, the next clearPendingState call refreshes the feed.
     */
    private var pendingReset: Boolean = false

    /**
     * Guards against showing the personalized consent dialog more than once until reset.
     */
    private var personalizedDialogShown: Boolean = false

    /**
     * Built on first remote use: a Retrofit consent API plus the consent core, initialised with
     * the plugin-provided key-value storage and the app id.
     */
    private val consentService: IPNSConsentService by lazy {
        val consentApi: IConsentApi = RetrofitService.createIRetrofitServicebyMonsterPlugin()
            .createNewRetrofit(ApiConfig.BASE_URL)
            .create(IConsentApi::class.java)
        val pnsConsentCore: IPNSConsentService = PNSConsentServiceImpl.createIPNSConsentServicebyMonsterPlugin()
        pnsConsentCore.initConsentSDK(
            consentApi,
            PNSConsentStorageServiceImpl.createIPNSConsentStorageServicebyMonsterPlugin(),
            AppContextHolder.getAppId().toString()
        )
        pnsConsentCore
    }

    /**
     * Only REJECT counts as refusal, so APPROVE and every other status map to true.
     */
    private fun isConsentGranted(consentStatus: IPNSConsentService.ConsentStatus): Boolean {
        return consentStatus != IPNSConsentService.ConsentStatus.REJECT
    }

    fun enableRemoteConsent(value: Boolean) {
        useRemoteConsent = value
    }

    fun requirePersonalizedCheck(required: Boolean) {
        personalizedCheckRequired = required
    }

    private fun Boolean.toConsentStatus(): IPNSConsentService.ConsentStatus {
        return if (this) {
            IPNSConsentService.ConsentStatus.APPROVE
        } else {
            IPNSConsentService.ConsentStatus.REJECT
        }
    }

    /**
     * The argument is the consent value to compare against, not a user object.
     */
    private fun reportColdStart(user: Boolean) {
        reportConsentChange("from_cold_start", user)
    }

    fun isPersonalizedConsentRequired(): Boolean {
        delegate?.let { return it.isPersonalizedConsentRequired() }
        // Guests, users without personalization permission and users outside the region are never
        // asked; after those checks, the experiment flag decides.
        if (LoginManager.getInstance().isGuestMode()) return false
        if (!PersonalizationStore.getInstance().isPersonalizationAllowed()) return false
        if (!RegionConfig.isInEEAPersonalizedRegion()) return false
        return PersonalizedToggleExp.isEnabled()
    }

    /**
     * Shows the personalized consent dialog when consent is missing
     * or a forced check is pending.
     */
    fun showPersonalizedCheck(manager: FragmentManager, force: Boolean = false) {
        delegate?.let {
            it.showPersonalizedCheck(manager, force)
            return
        }
        // The forced path needs requirePersonalizedCheck(true), which is set by a rejection found
        // on cold start, plus force=true. It shows the dialog even when hasConsent would return
        // true.
        if (personalizedCheckRequired && force && !personalizedDialogShown) {
            personalizedDialogShown = true
            FeedManageConsentDialog().show(manager, "personalized_check")
            return
        }
        // The normal path shows the dialog at most once per reset, and only while consent is
        // missing.
        if (personalizedDialogShown || hasConsent()) {
            return
        }
        personalizedDialogShown = true
        FeedManageConsentDialog().show(manager, "personalized_check")
    }

    fun hasConsent(): Boolean {
        delegate?.let { return it.hasConsent() }
        // Outside the region, or with the experiment off, consent counts as held, and no storage,
        // network or cold-start report is touched.
        if (!RegionConfig.isInEEAPersonalizedRegion() || !PersonalizedToggleExp.isEnabled()) {
            return true
        }

        // The remote branch queries the service on the calling thread and writes the result into
        // the local store.
        val status = if (!useRemoteConsent) {
            readStoredConsent()
        } else {
            fetchRemoteConsent()
        }

        // Example: the first call with status false queues reportColdStart(false), whose server
        // fetch may then set the forced-check flag.
        if (!coldStartReported) {
            coldStartReported = true

            val task = Runnable {
                reportColdStart(status)
            }

            ThreadPools.getExecutor().execute(task)
        }

        return status
    }

    fun reset() {
        delegate?.let {
            it.reset()
            return
        }
        // pendingReset and personalizedCheckRequired survive a reset.
        coldStartReported = false
        useRemoteConsent = false
        personalizedDialogShown = false
    }

    fun applyConsentStatus(granted: Boolean, callback: ConsentCallback?) {
        delegate?.let {
            return it.applyConsentStatus(granted, callback)
        }
        val consentStatus = granted.toConsentStatus()
        consentService.updateConsentStatus(
            CONSENT_KEY,
            consentStatus,
            "",
            "",
            object : ConsentCallback {
                // The remote result does not gate the local update below, so a caller can receive
                // onSuccess and later onFailure for the same call.
                override fun onSuccess(code: Int, message: String) = Unit
                override fun onFailure(code: Int, message: String) {
                    MainThreadUtils.runOnMainThread {
                        callback?.onFailure(code, message)
                    }
                }
            },
        )
        // Stores the value locally, updates the side navigation and reports success on the main
        // thread once the request has been issued.
        MainThreadUtils.runOnMainThread {
            storeConsent(granted)
            ComplianceHelper.updateSideNav()
            callback?.onSuccess(0, "")
        }
    }

    fun fetchAfterLogStatusChanged(type: Int, success: Boolean, user: User?) {
        delegate?.let {
            return it.fetchAfterLogStatusChanged(type, success, user)
        }
        val reason = StringBuilder()
        reason.append("fetchAfterLogStatusChanged: type ")
                .append(type)
                .append(", success ")
                .append(success)
                .append(", user: ")
                .append(user?.uid)
        // Type 1 maps to login and 3 to logout. Type 2 maps to a switch, marked guest when the
        // user or uid is null. Any other type yields a null cause, which is still reported.
        val cause: String? = if (type == 1) {
            "from_login"
        } else if (type == 3) {
            "from_logout"
        } else if (type == 2 && (user == null || user.uid == null)) {
            "from_switch_guest"
        } else if (type == 2) {
            "from_switch"
        } else {
            null
        }
        // The value read here is the baseline that reportConsentChange compares with the freshly
        // fetched server record.
        val userConsent = fetchRemoteConsent()
        reportConsentChange(cause, userConsent)
    }

    fun clearPendingState() {
        delegate?.let { return it.clearPendingState() }
        // Refreshes the feed only once per markPendingReset.
        if (pendingReset) {
            pendingReset = false
            ComplianceHelper.refreshFeed(false)
        }
    }

    fun markPendingReset() {
        delegate?.let { return it.markPendingReset() }
        pendingReset = true
    }

    fun refreshDelegate() {
        delegate?.refreshDelegate()
    }

    private fun reportConsentChange(cause: String?, userConsent: Boolean) {
        // Captured before the asynchronous fetch, so the login check below uses the state at call
        // time.
        val isLogin = AccountUtils.isLoggedIn()

        // The same eligibility as isPersonalizedConsentRequired, minus the personalization-store
        // check; ineligible users only get a side-navigation update.
        if (!LoginManager.getInstance().isGuestMode() && RegionConfig.isInEEAPersonalizedRegion() && PersonalizedToggleExp.isEnabled()) {
            val afterLogStatusChanged = object : ConsentCallback {
                override fun onSuccess(code: Int, message: String) {
                    val consentStatus =
                        consentService.checkConsentStatus(CONSENT_KEY)
                    val nowConsent = isConsentGranted(consentStatus)

                    // Example: the baseline is true and the server now says REJECT, so nowConsent
                    // is false; the change is tracked and the feed is refreshed.
                    if (nowConsent != userConsent) {
                        ComplianceEventTracker.trackPersonalizationUnify(nowConsent)
                        MainThreadUtils.runOnMainThread {
                            // Passes true only when the report comes from cold start.
                            ComplianceHelper.refreshFeed(cause == "from_cold_start")
                        }
                    }

                    // A rejection found on cold start forces the check dialog next time
                    if (!nowConsent && cause == "from_cold_start") {
                        requirePersonalizedCheck(true)
                    }

                    MainThreadUtils.runOnMainThread {
                        ComplianceHelper.updateSideNav()
                    }

                    // A user who was not logged in and logs in with a rejected consent sees the dialog
                    if (
                        !isLogin
                        && cause == "from_login"
                        && !nowConsent
                    ) {
                        MainThreadUtils.runOnMainThread {
                            // The activity is held weakly; if it is gone, no dialog appears.
                            val activity = MainTvActivity.getActivityReference().get() ?: return@runOnMainThread
                            FeedManageConsentDialog().show(activity.supportFragmentManager, "personalized_check")
                        }
                    }
                }

                // A failed fetch updates nothing, not even the side navigation.
                override fun onFailure(code: Int, msg: String) {

                }
            }
            fetchConsentRecord(afterLogStatusChanged)
        } else {
            MainThreadUtils.runOnMainThread {
                ComplianceHelper.updateSideNav()
            }
        }
    }

    private fun buildConsentKey(userId: String?): String {
        // Example: user id 42 gives key_compliance_local_42.
        return "key_compliance_local_$userId"
    }

    private fun readStoredConsent(): Boolean {
        val isLogged = LoginManager.getInstance().hasUser()
        return if (isLogged) {
            val userId = LoginManager.getInstance().userId
            val key = buildConsentKey(userId)
            // A missing entry counts as granted.
            localStorage.getBoolean(key, true)
        } else {
            localStorage.getBoolean("key_compliance_local", true)
        }
    }

    private fun fetchRemoteConsent(): Boolean {
        val consentStatus = consentService.checkConsentStatus(CONSENT_KEY)
        val userConsent = isConsentGranted(consentStatus)
        storeConsent(userConsent)
        return userConsent
    }

    private fun storeConsent(userConsent: Boolean) {
        val isLogged = LoginManager.getInstance().hasUser()
        if (isLogged) {
            val userId = LoginManager.getInstance().userId
            val key = buildConsentKey(userId)
            // Uses the same per-user key as readStoredConsent, so the value round-trips for the
            // same login.
            localStorage.storeBoolean(key, userConsent)
        } else {
            localStorage.storeBoolean("key_compliance_local", userConsent)
        }
    }

    private fun fetchConsentRecord(callback: ConsentCallback) {
        consentService.fetchConsentRecord(callback, "")
    }
}
