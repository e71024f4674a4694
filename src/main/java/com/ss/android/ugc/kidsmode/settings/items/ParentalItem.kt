/*
 * Offers a logout button: performAction shows a loading state on the status view, logs out through
 * LoginManager and logs a user_logout event. While the view exists, a login-state listener is
 * registered. On any login-state change, it resets the status view, FeedPreloader, the report
 * reasons (with a forced refresh) and KidsComplianceManager, then calls
 * AppRestarter.restartIfNotChildMode.
 */
package com.ss.android.ugc.kidsmode.settings.items

import android.os.Bundle
import android.view.View
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.ss.android.ugc.aweme.IAccountService
import com.ss.android.ugc.aweme.UserSessionHelper
import com.ss.android.ugc.aweme.account.logout.AccountEventLogger
import com.ss.android.ugc.aweme.account.logout.LogoutCallback
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.login.LoginManager
import com.ss.android.ugc.aweme.tv.feed.preload.FeedPreloader
import com.ss.android.ugc.aweme.tv.reprot.ReportReasonCache
import com.ss.android.ugc.aweme.tv.settings.pannel.base.TitleButtonPanel
import com.ss.android.ugc.kidsmode.childmode.AppRestarter
import com.ss.android.ugc.kidsmode.settings2.KidsComplianceManager

class ParentalItem : TitleButtonPanel() {

    companion object {
        fun create(): ParentalItem {
            val activityStatusItem = ParentalItem()
            return activityStatusItem
        }
    }

    private var logoutValue: Int? = null

    /**
     * Lazy, so that add and remove get the same instance; it uses binding!! and requireContext, so
     * it depends on being removed in onDestroyView before the view goes away.
     */
    private val loginStateListener by lazy {
        IAccountService.BaseLoginStateListener { _, _, _, _, _ ->
            binding!!.statusView.reset()
            FeedPreloader.reset()
            ReportReasonCache.instance.refreshReasons(force = true)
            KidsComplianceManager.reset()
            AppRestarter.restartIfNotChildMode(requireContext())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UserSessionHelper.addLoginStateListener(loginStateListener)
        // Gives the status view its default builder before performAction can show loading on it.
        binding!!.statusView.setBuilder(DmtStatusView.StatusViewBuilder.createDefault(this.context))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        UserSessionHelper.removeLoginStateListener(loginStateListener)
    }

    override val title: String get() {
        return getString(R.string.settings_logout_title)
    }

    override val buttonText: String get() {
        return getString(R.string.settings_logout_btn)
    }

    /**
     * Within this class, the loading state is cleared only by loginStateListener.
     */
    override fun performAction() {
        binding!!.statusView.showLoading()
        LoginManager.logout()
        logoutValue = LoginManager.getLogoutValue()
        AccountEventLogger.getInstance()
            .log("user_logout", "user_logout", object : LogoutCallback {
                override fun onSuccess() {}
                override fun onError() {}
            })
    }
}
