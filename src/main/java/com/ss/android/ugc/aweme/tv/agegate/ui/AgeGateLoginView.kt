/*
 * Drives a TV age-gate login screen inside contentView. It fills in the QR scanning tips, fetches
 * age-gate copy from LoginPredictionManager, and reacts to LoginViewModel LiveData by loading the
 * QR code, showing a retry state, or handling login failure and success. setUp runs bindView
 * before every other step because the other steps read the lateinit views it assigns. Copy from
 * the server is moved to the main thread, replaces the title and description placeholders, and
 * sets starlingKeys, which the later analytics events carry. pause cancels the pending copy
 * request, and resume requests it again and resets the QR flow to step 1.
 */
package com.ss.android.ugc.aweme.tv.agegate.ui

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.bytedance.lighten.loader.SmartImageView
import com.ss.android.ugc.aweme.account.login.page.host.LoginPageHost
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.account.business.fragment.LoginStringCache
import com.ss.android.ugc.aweme.tv.account.business.loginfailure.LoginFailureModel
import com.ss.android.ugc.aweme.tv.account.business.loginfailure.LoginViewModel
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CategoryUtils
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.QrCodeLoader
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.Toasts
import com.ss.android.ugc.aweme.tv.agegate.AgeVerificationStatus
import com.ss.android.ugc.aweme.tv.agegate.api.AgeGateUtils
import com.ss.android.ugc.aweme.tv.agegate.api.LoginPredictionManager
import com.ss.android.ugc.aweme.tv.agegate.model.LoginCopy
import com.ss.android.ugc.aweme.tv.agegate.policy.AgeGateTimer
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.analytics.PlaybackTracker
import com.ss.android.ugc.aweme.tv.common.logging.TvLogger
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.utils.MainThreadUtils
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Building the object runs setUp at once, so contentView must already hold every id that bindView
 * looks up, and lifecycleOwner must be ready to observe LiveData; fromPageName and fromMethod are
 * passed to the view model and the logs through enterFrom and enterMethod.
 */
internal class AgeGateLoginView(
    private val contentView: View,
    private val loginViewModel: LoginViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val fromPageName: String,
    private val fromMethod: String,
) : LoginPageHost {

    private val context = contentView.context

    /**
     * Stays VALID only until the last step of setUp replaces it with the current status;
     * reportLoginResult sends this value with the success event.
     */
    private var ageGateStatus: String = AgeVerificationStatus.VALID.value
    private lateinit var description1TextView: TextView
    private lateinit var description2TextView: TextView
    private lateinit var description3TextView: TextView
    private lateinit var title1Placeholder: View
    private lateinit var title1: TextView
    private lateinit var description: TextView
    private lateinit var descriptionPlaceholder1: View
    private lateinit var descriptionPlaceholder2: View
    private lateinit var loginQrcodeErrorLayout: View
    private lateinit var qrCodeImageView: SmartImageView
    private lateinit var loginQrcodeRetry: View
    private lateinit var loginQrcodeWidget: View
    /**
     * Holds only the latest requestServer subscription; pause disposes it so that copy arriving
     * later is not applied to the paused screen.
     */
    private var disposable: Disposable? = null
    /**
     * Once set, it is never cleared, so loadQrCode stops showing the retry state for an empty URL.
     */
    private var isQrCodeLoaded = false
    private var hasLogin = false
    // True after pause(); resume() only refreshes the view once it was paused
    private var active = false
    /**
     * Stays null until onSplashStage runs, so any failure or success event sent before the copy
     * arrives reports null keys.
     */
    private var starlingKeys: String? = null

    init {
        setUp()
    }

    private fun setUp() {
        // ARGB with alpha 0x99 over black gives a semi-transparent dim, so the screen behind stays
        // partly visible.
        contentView.setBackgroundColor(Color.parseColor("#99000000"))
        TvLogger.logWarn("account", "show AgeGateLoginDialog")
        bindView()
        setTips()
        requestServer()
        observeViewModel()
        // Set to true while the gate is shown; pause sets it back to false.
        MainTvActivity.feedViewModel?.networkLiveData?.value = true
        ageGateStatus = AgeVerificationStatus.getCurrentStatus().value
    }

    fun resume() {
        if (active) {
            active = false
            // Replaces the disposable that pause already disposed, then applies the same QR reset
            // as observeViewModel: the QR code is made inactive and step 1 is selected.
            requestServer()
            loginViewModel.setQrCodeActive(false)
            loginViewModel.selectStep(1)
        }
    }

    fun pause() {
        active = true
        disposable?.dispose()
        loginViewModel.resetInputs()
        MainTvActivity.feedViewModel?.networkLiveData?.value = false
    }

    private fun bindView() {
        description1TextView = contentView.findViewById(R.id.content_tip1)
        description2TextView = contentView.findViewById(R.id.content_tip2)
        description3TextView = contentView.findViewById(R.id.content_tip3)
        title1Placeholder = contentView.findViewById(R.id.dialog_title_ph)
        title1 = contentView.findViewById(R.id.dialog_title)
        description = contentView.findViewById(R.id.dialog_description)
        descriptionPlaceholder1 = contentView.findViewById(R.id.dialog_description_ph1)
        descriptionPlaceholder2 = contentView.findViewById(R.id.dialog_description_ph2)

        val loginQrcodeWidgetRoot = contentView.findViewById<FrameLayout>(R.id.qrcode_widget_root)
        loginQrcodeRetry = loginQrcodeWidgetRoot.findViewById(R.id.loginQrcodeRetry)
        loginQrcodeErrorLayout = loginQrcodeWidgetRoot.findViewById(R.id.loginQrcodeErrorLayout)
        loginQrcodeWidget = loginQrcodeWidgetRoot.findViewById(R.id.qrcode_widget)
        qrCodeImageView = loginQrcodeWidget.findViewById(R.id.loginQrCodeIv)
    }

    private fun setTips() {
        // Strips the number from the tip text, for example "1. Scan the code" becomes "Scan the
        // code"; replace removes every "1." in the string, not only the leading one.
        description1TextView.text = context.getText(R.string.ttv_scanLogin_scanQR_body1)
            .toString()
            .replace("1.", "")
            .trim()
        description2TextView.text = context.getText(R.string.ttv_login_qr_tiktokicon)
            .toString()
            .replace("2.", "")
            .trim()
        description3TextView.text = context.getText(R.string.ttv_scanLogin_scanQR_body2)
            .toString()
            .replace("3.", "")
            .trim()
        loginQrcodeRetry.setOnClickListener { onRetryClicked(it) }
    }

    private fun requestServer() {
        // If requestModalDescription returns null, nothing is subscribed, disposable becomes null
        // and the placeholders stay visible; the subscriber may run off the main thread, so the
        // result goes through postAgeGateResult.
        disposable = LoginPredictionManager.requestModalDescription("age_gate_page")
            ?.subscribe { postAgeGateResult(this, it) }
    }

    private fun observeViewModel() {
        // Submits this host's entry page and method first, then applies the same inactive-QR,
        // step-1 reset that resume uses.
        loginViewModel.submit(enterFrom(), enterMethod())
        loginViewModel.setQrCodeActive(false)
        loginViewModel.selectStep(1)

        val qrImageLoader = qrCodeImageView
        qrImageLoader.setPlaceholderImage(R.drawable.ic_qrcode_ph)

        // Each observer is bound to lifecycleOwner, so callbacks stop once that owner is
        // destroyed.
        loginViewModel.qrCodeMessage.observe(lifecycleOwner) { loadQrCode(qrImageLoader, it) }
        loginViewModel.loading.observe(lifecycleOwner) { markQrReady(it) }
        loginViewModel.loginStep.observe(lifecycleOwner) { onLoginSuccess(it) }
        loginViewModel.stateEvent.observe(lifecycleOwner) { onLoginPopup(it) }
        loginViewModel.errorEvent.observe(lifecycleOwner) { onQrStatusChanged(it) }
    }

    private fun forwardAgeGate(description: LoginCopy) {
        onSplashStage(description)
    }

    private fun onQrStatusChanged(status: Triple<Int, Int, String?>) {
        // Only a first value of 2 switches to the retry state; every other status is ignored here.
        if (status.first == 2) {
            showRetryState()
        }
    }

    private fun onRetryClicked(view: View) {
        // Reverses showRetryState before the view model restarts, so a new QR code can appear in
        // the widget.
        loginQrcodeErrorLayout.visibility = View.GONE
        loginQrcodeWidget.visibility = View.VISIBLE
        loginViewModel.restart()
    }

    private fun loadQrCode(qrImageLoader: SmartImageView, url: String?) {
        // A null or empty URL shows the retry state only before the first loading emission; after
        // that, an empty string is passed to the loader instead.
        if (TextUtils.isEmpty(url) && !isQrCodeLoaded) {
            showRetryState()
        } else {
            QrCodeLoader.loadQrCode(url.orEmpty(), qrImageLoader, context, context.resources, 178f)
        }
    }

    private fun markQrReady(done: Boolean?) {
        // Any loading emission, whether true, false or null, counts as loaded, because the
        // argument is not read.
        isQrCodeLoaded = true
    }

    private fun showRetryState() {
        // Moves focus to the retry button so that D-pad input on a TV reaches it; INVISIBLE keeps
        // the widget's space in the layout while the error layout shows.
        loginQrcodeRetry.requestFocus()
        loginQrcodeWidget.visibility = View.INVISIBLE
        loginQrcodeErrorLayout.visibility = View.VISIBLE
    }

    private fun onLoginPopup(loginStatus: LoginFailureModel) {
        val loginMethodName = CategoryUtils.mapLoginMethodLabel(loginStatus.loginMethodType)
        val failureReason = loginStatus.failureReason
        val errorCode = loginStatus.errorCode
        val starlingText = LoginStringCache.getCachedValue()

        // Reports the failure with the cached string text and the current starlingKeys, then
        // always falls back to the retry state.
        EventLogger.reportLoginFailure(
            "login_popup_window",
            loginMethodName,
            null,
            errorCode,
            failureReason,
            "TV",
            this,
            null,
            false,
            starlingText,
            starlingKeys
        )
        showRetryState()
    }

    private fun onLoginSuccess(loginStep: Int?) {
        // Every loginStep emission runs this path: a confirmation toast, then navigation to the
        // splash end, then the success report.
        hasLogin = true
        MainTvActivity.activityReference.get()
        Toasts.showLoginConfirmation(context)
        showLoginSplash(PlaybackTracker.SourcePage.APP_LAUNCH)
        reportLoginResult(loginStep)
    }

    private fun onSplashStage(loginDescription: LoginCopy) {
        title1Placeholder.visibility = View.GONE
        title1.visibility = View.VISIBLE
        title1.paint.isFakeBoldText = true
        title1.text = loginDescription.header.text
        descriptionPlaceholder1.visibility = View.GONE
        descriptionPlaceholder2.visibility = View.GONE
        description.visibility = View.VISIBLE
        description.text = formatTimeTemplate(loginDescription.body.text)
        // Joins the header and body keys with a comma, for example "k1,k2"; the analytics calls
        // read this value later.
        starlingKeys = "${loginDescription.header.starlingKey},${loginDescription.body.starlingKey}"
        // Sent each time copy is applied, so a resume that fetches the copy again also sends
        // another page-show event.
        reportPageShow()
    }

    private fun reportLoginResult(loginStep: Int?) {
        val loginMethodLabel = CategoryUtils.mapLoginMethodLabel(loginStep)
        val starlingText = LoginStringCache.getCachedValue()
        EventLogger.reportLoginSuccess(
            "login_popup_window",
            null,
            null,
            this,
            false,
            null,
            false,
            loginMethodLabel,
            starlingText,
            ageGateStatus,
            starlingKeys
        )
    }

    private fun reportPageShow() {
        EventLogger.reportLoginPopupShow(
            enterFrom(),
            enterMethod(),
            null,
            null,
            starlingKeys,
            loginViewModel.requestId
        )
    }

    override fun enterFrom(): String {
        return fromPageName
    }

    override fun enterMethod(): String {
        return fromMethod
    }

    override fun getExtras(): Bundle? {
        return null
    }

    override fun enterType(): String {
        return ""
    }

    companion object {
        /**
         * Receives the view explicitly and hands the work to the main thread, because views may
         * only be changed there.
         */
        private fun postAgeGateResult(
            view: AgeGateLoginView,
            description: LoginCopy,
        ) {
            MainThreadUtils.runOnMainThread { view.forwardAgeGate(description) }
        }

        private fun showLoginSplash(sourcePage: PlaybackTracker.SourcePage) {
            EventLogger.reportLoginSplashClick(
                "login_splash_page",
                "guest"
            )
            // Records the source page before the navigation event, so whatever reacts to
            // "login_splash_end" already sees the new page.
            PlaybackTracker.sourcePage = sourcePage
            val feedViewModel = MainTvActivity.feedViewModel
            feedViewModel?.navigationLiveData?.value = FeedViewModel.createStatus("login_splash_end")
        }

        // Replaces the {time} placeholder with the recheck time, or falls back to the default text
        private fun formatTimeTemplate(raw: String): String {
            if (raw.contains("{time}").not()) {
                return raw
            }
            val timestamp = AgeGateTimer.getInstance().getRecheckTimestamp()
            // A zero timestamp replaces the whole text with the default copy, not just the
            // placeholder; any other value is formatted as year/month/day hours:minutes:seconds in
            // the device locale and put in place of every "{time}".
            val return_ = if (timestamp == 0L) {
                AgeGateUtils.getDefaultLoginText()
            } else {
                val formatter = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
                raw.replace("{time}", formatter.format(Date(timestamp)))
            }
            return return_
        }
    }
}
