/*
 * Keeps the viewer's consent for personalized recommendations in EEA regions in sync between a
 * local key-value store and a remote consent service. Reads come from an in-memory flag loaded on
 * demand from Keva, and the remote service pushes record updates back through
 * onConsentStatusChanged. refreshDelegate registers this object as that listener and fetches with
 * the cold-start trigger, while login-state changes fetch with other triggers. Each pushed status
 * is persisted locally, refreshes the feed when the choice flips, updates the side nav and may
 * show the consent dialog on the main thread.
 */
package com.ss.android.ugc.aweme.tv.compliance.service.consent

import androidx.fragment.app.FragmentManager
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.keva.Keva
import com.ss.android.network.ApiConfig
import com.ss.android.ugc.aweme.account.AccountUtils
import com.ss.android.ugc.aweme.login.LoginManager
import com.ss.android.ugc.aweme.pns.consentapi.ConsentCallback
import com.ss.android.ugc.aweme.pns.consentapi.ConsentStatusListener
import com.ss.android.ugc.aweme.pns.consentapi.IPNSConsentService
import com.ss.android.ugc.aweme.pns.consentapi.network.IConsentApi
import com.ss.android.ugc.aweme.pns.consentcore.PNSConsentServiceImpl
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.services.RetrofitService
import com.ss.android.ugc.aweme.tv.agegate.policy.PersonalizationStore
import com.ss.android.ugc.aweme.tv.compliance.ComplianceHelper
import com.ss.android.ugc.aweme.tv.compliance.tracker.ComplianceEventTracker
import com.ss.android.ugc.aweme.tv.compliance.dialog.FeedManageConsentDialog
import com.ss.android.ugc.aweme.tv.compliance.service.ConsentDelegate
import com.ss.android.ugc.aweme.tv.compliance.service.PNSConsentStorageServiceImpl
import com.ss.android.ugc.aweme.tv.exp.PersonalizedToggleExp
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.utils.RegionConfig
import com.ss.android.ugc.aweme.thread.ThreadPools
import com.ss.android.ugc.aweme.utils.MainThreadUtils

/**
 * Manages personalized content consent for EEA regions on TV.
 */
object PersonalizedConsentManager : ConsentStatusListener, ConsentDelegate {

    /**
     * Holds the one boolean under key_compliance_local that both hasConsent and storeLocalConsent
     * use.
     */
    private val kevaRepo by lazy { Keva.getRepo("tv_compliance_local") }
    /**
     * False until storage is first read or a choice is applied or received; after that hasConsent
     * returns the cached localConsent without touching storage.
     */
    private var localLoaded = false

    /**
     * Built once, on first access from refreshDelegate, applyConsentStatus or a fetch, by wiring
     * the Retrofit consent API and storage service into an SDK initialized with the app id.
     */
    private val consentService by lazy {
        val retrofit = RetrofitService.createIRetrofitServicebyMonsterPlugin()
            .createNewRetrofit(ApiConfig.BASE_URL)
        val create = retrofit.create(IConsentApi::class.java)
        val service = PNSConsentServiceImpl.createIPNSConsentServicebyMonsterPlugin()
        service.initConsentSDK(
            create,
            PNSConsentStorageServiceImpl.createIPNSConsentStorageServicebyMonsterPlugin(),
            AppContextHolder.getAppId().toString()
        )
        service
    }

    /**
     * Set by refreshDelegate and cleared by reset; onConsentStatusChanged passes its negation to
     * refreshFeed.
     */
    private var consentActive = false
    /**
     * Set by markPendingReset and consumed once by clearPendingState.
     */
    private var pendingRecheck = false
    /**
     * Trigger of the latest fetch, read when the status arrives to decide on the dialog and
     * cleared at the end of each update.
     */
    private var pendingTrigger: String? = null

    /**
     * Limits showPersonalizedCheck to one dialog until reset clears it.
     */
    private var dialogShown = false

    /**
     * showPersonalizedCheck reads this field directly, so before any load it treats consent as
     * given.
     */
    private var localConsent = true

    private fun isToggleOnInConsentRegion(): Boolean =
        PersonalizedToggleExp.isEnabled() &&
            RegionConfig.isInEEAPersonalizedRegion()

    /**
     * This is stricter than isToggleOnInConsentRegion, which gates the internal paths. It
     * also returns false for exempt accounts or when personalization is disallowed.
     */
    override fun isPersonalizedConsentRequired(): Boolean {
        if (LoginManager.getInstance().isConsentExempt()) return false
        if (!PersonalizationStore.instance.isPersonalizationAllowed()) return false
        if (!RegionConfig.isInEEAPersonalizedRegion()) return false
        return PersonalizedToggleExp.isEnabled()
    }

    override fun hasConsent(): Boolean {
        // With the toggle off or outside the region, consent is always reported as given and
        // storage is never read.
        if (!isToggleOnInConsentRegion()) return true
        if (!localLoaded) {
            // A missing key counts as consent given.
            localConsent = kevaRepo.getBoolean("key_compliance_local", true)
            localLoaded = true
            return localConsent
        }
        return localConsent
    }

    override fun reset() {
        if (!isToggleOnInConsentRegion()) return
        consentActive = false
        dialogShown = false
    }

    override fun refreshDelegate() {
        if (!isToggleOnInConsentRegion()) return
        consentActive = true
        // Touching consentService here creates it on the calling thread before the listener is
        // registered.
        val service = consentService
        service.registerConsentRecordsUpdateListener(this)
        // The fetch runs off the calling thread; its result comes back through
        // onConsentStatusChanged.
        ThreadPools.backgroundExecutor().execute {
            refreshOnColdStart()
        }
    }

    private fun refreshOnColdStart() {
        fetchConsentForTrigger("from_cold_start")
    }

    override fun applyConsentStatus(choice: Boolean, callback: ConsentCallback?) {
        // true maps to APPROVE, false to REJECT.
        val status = toConsentStatus(choice)
        consentService.updateConsentStatus(
            "permissions-dsa-tv-recommendation",
            status,
            "",
            "",
            object : ConsentCallback {
                override fun onSuccess(code: Int, message: String) {}
                // Only failures reach the caller, always on the main thread.
                override fun onFailure(code: Int, message: String) {
                    MainThreadUtils.runOnMainThread {
                        callback?.onFailure(code, message)
                    }
                }
            }
        )

        // The local choice is applied right away, without waiting for the server
        MainThreadUtils.runOnMainThread {
            storeLocalConsent(choice)
            localConsent = choice
            localLoaded = true
            ComplianceHelper.updateSideNav()
            callback?.onSuccess(0, "")
        }
    }

    override fun fetchAfterLogStatusChanged(type: Int, isSwitchToNonLogin: Boolean, user: User?) {
        // Types 1 and 3 map to login and logout; type 2 is a guest switch when the user or its uid
        // is null, e.g. type 2 with uid null gives from_switch_guest. Other types fetch with a
        // null trigger.
        val trigger = when {
            type == 1 -> "from_login"
            type == 3 -> "from_logout"
            type == 2 && (user == null || user.uid == null) -> "from_switch_guest"
            type == 2 -> "from_switch"
            else -> null
        }
        fetchConsentForTrigger(trigger)
    }

    override fun clearPendingState() {
        // Refreshes the feed at most once per markPendingReset call.
        if (pendingRecheck) {
            pendingRecheck = false
            ComplianceHelper.refreshFeed(false)
        }
    }

    override fun showPersonalizedCheck(fragmentManager: FragmentManager, isColdStart: Boolean) {
        // On cold start the dialog is left to onConsentStatusChanged, which shows it for the
        // from_cold_start trigger.
        if (isColdStart) return
        if (!dialogShown && !localConsent) {
            dialogShown = true
            FeedManageConsentDialog().show(fragmentManager, "personalized_check")
        }
    }

    override fun markPendingReset() {
        pendingRecheck = true
    }

    private fun fetchConsentForTrigger(trigger: String?) {
        // The same gates as isPersonalizedConsentRequired without the personalization check; when
        // skipped, the side nav is still updated.
        if (!PersonalizedToggleExp.isEnabled() ||
            LoginManager.getInstance().isConsentExempt() ||
            !RegionConfig.isInEEAPersonalizedRegion()
        ) {
            MainThreadUtils.runOnMainThread { ComplianceHelper.updateSideNav() }
            return
        }

        pendingTrigger = trigger
        // The callback's result is ignored; the record reaches this object through the registered
        // listener.
        consentService.fetchConsentRecord(object : ConsentCallback {
            override fun onSuccess(code: Int, message: String) {}
            override fun onFailure(code: Int, message: String) {}
        }, "")
    }

    override fun onConsentStatusChanged(status: IPNSConsentService.ConsentStatus) {
        // Captured before any state below changes.
        val wasLoggedIn = AccountUtils.isLoggedIn()
        val previous = localConsent
        // Any status other than REJECT counts as approved.
        val newConsent = isApproved(status)
        // Read now: the main-thread block below runs after pendingTrigger is cleared at the end.
        val trigger = pendingTrigger

        // Example: previous true and REJECT arriving gives newConsent false, so the change is
        // tracked and the feed refreshed, with true passed after reset cleared consentActive.
        if (newConsent != previous) {
            ComplianceEventTracker.trackPersonalizationUnify(newConsent)

            MainThreadUtils.runOnMainThread {
                ComplianceHelper.refreshFeed(!consentActive)
            }
        }

        MainThreadUtils.runOnMainThread {
            ComplianceHelper.updateSideNav()
            if (!newConsent && trigger == "from_cold_start") {
                // If the activity is gone, the dialog is skipped.
                val activity = MainTvActivity.activityReference.get() ?: return@runOnMainThread
                FeedManageConsentDialog().show(
                    activity.obtainFragmentManager(),
                    "personalized_check"
                )
            }
        }

        // pendingTrigger still holds this fetch's trigger here because it is cleared only at the
        // end; the dialog shows for a viewer who was logged out when the update arrived, fetched
        // via login and rejected.
        if (!wasLoggedIn && pendingTrigger == "from_login" && !newConsent) {
            MainThreadUtils.runOnMainThread {
                val activity = MainTvActivity.activityReference.get() ?: return@runOnMainThread
                FeedManageConsentDialog().show(
                    activity.obtainFragmentManager(),
                    "personalized_check"
                )
            }
        }

        // Local state is overwritten only after being compared with previous above.
        localConsent = newConsent
        localLoaded = true
        storeLocalConsent(newConsent)
        pendingTrigger = null
    }

    /**
     * Matches the consent key passed to updateConsentStatus.
     */
    override fun getListenerId(): String =
        "permissions-dsa-tv-recommendation"

    private fun isApproved(status: IPNSConsentService.ConsentStatus): Boolean =
        status != IPNSConsentService.ConsentStatus.REJECT

    private fun toConsentStatus(approved: Boolean): IPNSConsentService.ConsentStatus =
        if (approved) IPNSConsentService.ConsentStatus.APPROVE
        else IPNSConsentService.ConsentStatus.REJECT

    private fun storeLocalConsent(approved: Boolean) {
        kevaRepo.storeBoolean("key_compliance_local", approved)
    }
}
