/*
 * Drives a QR-code login bar on the TV feed: a lazily chosen presenter receives every show,
 * dismiss and hide request, and the callbacks it is built with lead into showPopup or
 * dismissPopup. setupObservers ties LoginViewModel2 to the views: QR URLs load into coverImage,
 * login input text rewrites the title, login results and failures are reported, and network
 * changes hide or re-show the bar. isShowing, coverUrl, aid and pendingLogin carry state between
 * these observers and showPopup. initialize should run when the page sets the bar up, so that the
 * observers exist before any show.
 */
package com.ss.android.ugc.aweme.tv.feed.utils.popup

import android.app.Application
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import androidx.databinding.Observable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.lighten.loader.SmartImageView
import com.ss.android.ugc.aweme.login.LoginManager
import com.ss.android.ugc.aweme.account.login.page.host.LoginPageHost
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.account.business.login3.QrLoginText
import com.ss.android.ugc.aweme.tv.account.business.loginfailure.LoginFailureModel
import com.ss.android.ugc.aweme.tv.account.business.loginfailure.LoginViewModel2
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CategoryUtils
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.QrCodeLoader
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.Toasts
import com.ss.android.ugc.aweme.tv.agegate.AgeVerificationStatus
import com.ss.android.ugc.aweme.tv.agegate.policy.AgeGateTimer
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.analytics.PlaybackTracker
import com.ss.android.ugc.aweme.tv.exp.AgeGateStageTwoExp
import com.ss.android.ugc.aweme.tv.exp.loginbar.LoginCombineBarConfig
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity

class LoginPopupController(
    val viewModelOwner: ViewModelStoreOwner,
    private val lifecycleOwner: LifecycleOwner,
    private val rootView: View,
    private val coverImage: SmartImageView,
    val titleText: DmtTextView,
    private val isLoggedIn: () -> Boolean,
    private val isLoginEnabled: () -> Boolean
) {

    /**
     * Last non-empty QR URL, cached so that showPopup can reload the image when the bar becomes
     * visible again.
     */
    private var coverUrl: String? = null
    /**
     * Last non-empty login input text; showPopup checks only whether it is non-null.
     */
    private var aid: String? = null
    /**
     * Guards showPopup against showing twice and lets a logged-in refresh close a bar that is
     * open.
     */
    private var isShowing = false

    /**
     * Scoped to viewModelOwner and built with the application context, so every observer and call
     * here shares one LoginViewModel2.
     */
    private val accountViewModel: LoginViewModel2 by lazy {
        ViewModelProvider(
            viewModelOwner,
            ViewModelProvider.AndroidViewModelFactory(AppContextHolder.getContext() as Application)
        ).get(LoginViewModel2::class.java)
    }

    private val loginInfo: LoginPageHost
            by lazy(LoginInfoFactory)

    // pending login flag
    private var pendingLogin = false

    /**
     * A singleton function object used as the lazy initializer, so loginInfo is built once on
     * first use.
     */
    private object LoginInfoFactory : () -> LoginPageHost {
        override fun invoke(): LoginPageHost = createLoginInfo()

        private fun createLoginInfo(): LoginPageHost {
            return object : LoginPageHost {
                override fun getExtras(): Bundle? = null

                override fun enterFrom(): String {
                    // The activity reference may give null, and the cast then yields null, so
                    // resolvePageName receives a null fragment. The page is resolved again on each
                    // call, not cached.
                    val mainAct = MainTvActivity.activityReference.get() as MainTvActivity?
                    return EventLogger.resolvePageName(mainAct?.currentFragment)
                }

                override fun enterMethod(): String = "video_player_right"

                override fun enterType(): String = ""
            }
        }
    }

    /**
     * Chosen once, on initialize or the first use of dismiss, show or hide. Later changes to the experiment or
     * logged-out duration do not swap the callback. Only the three callbacks given hooks can run
     * showPopup or dismissPopup (initialize sets up the observers for them); SilentCallback and
     * NoopCallback get none.
     */
    private val presenter: ActionCallback by lazy {
        if (AgeGateStageTwoExp.isAgeGateStageTwoImproved()) {
            return@lazy LoginGuardCallback(
                cancelCallback = { dismissPopup() },
                confirmCallback = { aid, method -> showPopup(aid, method) },
                fallbackCallback = { dismissPopup() }
            )
        }

        // Pick the callback by how long the user has stayed logged out
        val timer = AgeGateTimer.getInstance()
        // Worked example: with stage1End 3 and stage2End 7, the ranges checked are 0..3, 4..7 and
        // 8..13. Any duration outside all three falls to NoopCallback.
        val stage1End = LoginCombineBarConfig.getStage1EndDay()
        val stage2End = LoginCombineBarConfig.getStage2EndDay()

        when {
            timer.isUnloginDurationInRange(0, stage1End) -> {
                SilentCallback()
            }
            timer.isUnloginDurationInRange(stage1End + 1, stage2End) -> {
                ConfirmCallback(
                    cancelCallback = { dismissPopup() },
                    confirmCallback = { aid, method -> showPopup(aid, method) },
                    fallbackCallback = { dismissPopup() }
                )
            }
            timer.isUnloginDurationInRange(stage2End + 1, 13) -> {
                TimedLoginCallback(
                    cancelCallback = { dismissPopup() },
                    confirmCallback = { aid, method -> showPopup(aid, method) },
                    fallbackCallback = { dismissPopup() }
                )
            }
            else -> NoopCallback()
        }
    }

    /**
     * Picks the callback now, when the page sets the bar up, so the logged-out duration at that
     * moment decides it rather than the time of the first show or dismiss. Only the callbacks that
     * show the bar (not SilentCallback or NoopCallback) set up its QR code observers.
     */
    fun initialize() {
        val callback = presenter
        if (callback !is SilentCallback && callback !is NoopCallback) {
            setupObservers()
        }
    }

    /**
     * All three public entry points only delegate to the presenter. If initialize was never
     * called, the first of them picks the presenter without setting up the observers.
     */
    fun dismiss(): Unit = presenter.onCancel()
    fun show(aid: String, method: String): Unit = presenter.onConfirm(aid, method)
    fun hide(): Unit = presenter.onFallback()

    private fun setupObservers() {
        // The placeholder stays until the first QR URL arrives.
        coverImage.setPlaceholderImage(R.drawable.ic_qrcode_ph)

        accountViewModel.qrCodeUrl.observe(lifecycleOwner, { qrCodeUrl ->
            if (!TextUtils.isEmpty(qrCodeUrl)) {
                // An empty URL leaves the cached value untouched and does not refresh the session
                // key, yet it is still passed to loadQrCode below.
                coverUrl = qrCodeUrl
                LoginCountDownTimer.refreshSessionKey()
            }
            val context = AppContextHolder.getContext()
            QrCodeLoader.loadQrCode(
                qrCodeUrl,
                coverImage,
                context,
                context.resources,
                178f
            )
        })

        // Seeds the title from the current value, because the property callback fires only on
        // later changes.
        titleText.text = formatSpannable(accountViewModel.loginInputText.get())

        accountViewModel.loginInputText.addOnPropertyChangedCallback(
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    val newText = accountViewModel.loginInputText.get()
                    // The title is rebuilt even for empty text, but aid keeps its last non-empty
                    // value.
                    if (!TextUtils.isEmpty(newText)) {
                        aid = newText
                    }
                    titleText.text = formatSpannable(newText)
                }
            }
        )

        accountViewModel.setFirstLaunchDone(false)
        // Each login result shows a confirmation toast, logs a success with the mapped login type,
        // and routes hide() through the presenter.
        accountViewModel.loginResult.observe(lifecycleOwner, Observer<Int> {
            MainTvActivity.activityReference.get()
            Toasts.showLoginConfirmation(rootView.context)
            reportPopupShow(it)
            hide()
        })
        accountViewModel.errorState.observe(lifecycleOwner, Observer<LoginFailureModel> {
            reportPopupAction(it)
        })

        // On a true value the bar is hidden and a re-show is marked pending. The next false value
        // re-shows the bar only if the user is neither logged in nor has login enabled, and that
        // value clears the flag either way.
        MainTvActivity.feedViewModel?.networkLiveData?.observe(
            lifecycleOwner, { networkAvailable ->
                if (networkAvailable) {
                    hide()
                    pendingLogin = true
                } else {
                    if (pendingLogin) {
                        if (!isLoggedIn() && !isLoginEnabled()) {
                            // Falls back to an empty aid when no video is loaded.
                            val aid = MainTvActivity.feedViewModel?.awemeLiveData?.value?.aid ?: ""
                            show(aid, "source_login_popup_window")
                        }
                        pendingLogin = false
                    }
                }
            }
        )
    }

    private fun showPopup(autoAid: String, loginHint: String) {
        // Refreshed first so that a login completed elsewhere closes the bar instead of showing
        // it.
        LoginManager.refresh()
        if (LoginManager.isLoggedIn()) {
            if (isShowing) {
                dismissPopup()
            }
            return
        }

        // The show event is skipped only when the observer-driven hint arrives for the aid already
        // recorded as enterFrom. It is logged even if the bar is already showing, because the
        // isShowing check comes after it.
        if (loginHint != "source_aweme_observer" ||
            !TextUtils.equals(PlaybackTracker.enterFrom, autoAid)
        ) {
            trackLoginEvent()
        }

        if (isShowing) {
            return
        }

        // Stays true while the bar is visible; dismissPopup resets it.
        PlaybackTracker.feedCacheInvalid = true
        isShowing = true
        rootView.visibility = View.VISIBLE

        coverUrl?.let {
            val context = AppContextHolder.getContext()
            QrCodeLoader.loadQrCode(
                it,
                coverImage,
                context,
                context.resources,
                178f
            )
        }
        // A non-null aid means the input text has been seen, so the title is rebuilt with the
        // current text and countdown info.
        if (aid != null) {
            titleText.text = formatSpannable(accountViewModel.loginInputText.get())
        }
        accountViewModel.setAuthParams("homepage_hot", "homepage_hot")
        // Runs on every fresh show, after the auth params are set.
        accountViewModel.onResume()
    }

    private fun dismissPopup() {
        PlaybackTracker.feedCacheInvalid = false
        isShowing = false
        rootView.visibility = View.GONE
        // Tokens are cleared on every dismiss, so the next showPopup restarts through onResume.
        accountViewModel.removeAllToken()
    }

    private fun formatSpannable(loginInputText: String?): SpannableStringBuilder {
        // Only the improved experiment appends the countdown's secondary text, and it passes null
        // when no info is present.
        return if (AgeGateStageTwoExp.isAgeGateStageTwoImproved()) {
            val info = LoginCountDownTimer.secondaryInfo
            QrLoginText.buildLoginText(loginInputText, info?.text)
        } else {
            QrLoginText.buildLoginText(loginInputText)
        }
    }

    /**
     * Reads aid and author uid from MainTvActivity.awemeLiveData, not from the feed view model
     * used by the network observer.
     */
    private fun trackLoginEvent() {
        EventLogger.reportLoginPopupShow(
            loginInfo.enterFrom(),
            loginInfo.enterMethod(),
            MainTvActivity.awemeLiveData?.value?.aid,
            MainTvActivity.awemeLiveData?.value?.author?.uid,
            LoginCountDownTimer.starlingKeys,
            LoginCountDownTimer.sessionKey
        )
    }

    /**
     * Despite its name, this logs a login success, tagged with the current age status and the
     * login way mapped from the result code.
     */
    private fun reportPopupShow(loginType: Int) {
        val loginWay = CategoryUtils.mapLoginTypeName(loginType)
        EventLogger.reportLoginSuccess(
            "login_popup_window",
            loginInfo = loginInfo,
            ageNumber = AgeVerificationStatus.getCurrentStatus().value,
            loginWay = loginWay,
            sessionKey = LoginCountDownTimer.sessionKey,
            starlingKeys = LoginCountDownTimer.starlingKeys
        )
    }

    /**
     * Logs a failure with the failure's own login method, error code and reason, under the same
     * session and starling keys as the success event.
     */
    private fun reportPopupAction(failure: LoginFailureModel) {
        val loginType = CategoryUtils.mapLoginTypeName(failure.loginMethodType)
        val failureReason = failure.failureReason
        EventLogger.reportLoginFailure(
            "login_popup_window",
            loginWay = loginType,
            errorCode = failure.errorCode,
            failureReason = failureReason,
            platform = "TV",
            loginInfo = loginInfo,
            sessionKey = LoginCountDownTimer.sessionKey,
            starlingKeys = LoginCountDownTimer.starlingKeys
        )
    }
}
