/*
 * Drives a birthday entry screen in which eight text fields mirror the digits typed on a custom
 * keypad, while AgeGateViewModel holds the digit count and judges the submitted date. Key presses
 * update the field views first and then forward the digit or deletion to the view model; its
 * LiveData streams then move the highlight, enable the continue button, clear the form on a date
 * error, or pick a navigation path by age result. Navigation is done by setting values on the feed
 * view model's navigationLiveData in MainTvActivity. When AgeGateStageTwoExp is on, the screen
 * also observes keypad digit availability, inflates a login dialog once an age range arrives, and
 * returns to the splash page for childUsLive.
 */
package com.ss.android.ugc.aweme.tv.agegate.ui

import android.app.Application
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.AgeGateBindingBase
import com.ss.android.ugc.aweme.tv.account.business.loginfailure.LoginViewModel
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.Toasts
import com.ss.android.ugc.aweme.tv.agegate.di.AgeGateInjector
import com.ss.android.ugc.aweme.tv.agegate.policy.AgeGateTimer
import com.ss.android.ugc.aweme.tv.agegate.policy.RegionPolicy
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.common.FragmentStatus
import com.ss.android.ugc.aweme.tv.exp.AgeGateStageTwoExp
import com.ss.android.ugc.aweme.tv.exp.perf.BackgroundPreloadExp
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.utils.drawable.DrawableUtils

/**
 * Age gate page: the user enters a birthday on the on-screen keypad.
 *
 * An adult or teen birthday leads to the feed, a child birthday leads to kids mode or a
 * restricted state, and an invalid date clears the fields and shows a toast.
 */
class AgeGateMainFragment :
    BaseFragment<AgeGateViewModel, AgeGateBindingBase>(),
    AgeGateNumPadListener,
    KeyEventHandler {

    companion object {

        private val TAG = AgeGateMainFragment::class.simpleName

        fun newInstance(): AgeGateMainFragment {
            val bundle = Bundle()
            val fragment =
                AgeGateMainFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Built through AgeGateInjector's factory and scoped to this fragment, so it lives as long as
     * the fragment does.
     */
    override val mViewModel: AgeGateViewModel by lazy {
        ViewModelProvider(this, AgeGateInjector.getOrCreate().provideFactory()).get(AgeGateViewModel::class.java)
    }

    /**
     * Scoped to this fragment but created by an AndroidViewModelFactory over the application
     * context; it is handed to the login dialog when that dialog is inflated.
     */
    private val mLoginViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(AppContextHolder.getAppContext() as Application)
        ).get(LoginViewModel::class.java)
    }

    /**
     * Null until the dialog stub is inflated in the ageRangeLive observer; onResume and onPause
     * forward to it only after inflation.
     */
    private var mDialogHelper: AgeGateLoginView? = null

    /**
     * Eight fields in year, month, day order, where the index equals the number of digits typed so
     * far; must be filled before any observer runs, because the handlers index it with !!.
     */
    private var birthdayFields: ArrayList<DmtTextView>? = null

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.tv_fragment_age_gate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page background is set here only when background preload is off; a null context
        // leaves the background null.
        if (!BackgroundPreloadExp.isMainBackgroundPreloadEnabled()) {
            mBinding.contentLayout.background =
                context?.let { DrawableUtils.getDrawable(it, R.drawable.bg_video_player_background) }
        }
        EventLogger.reportEnterAgeGate("login_splash_page")
    }

    override fun initData() {
        super.initData()
        // Runs before the observers are registered, since their callbacks read birthdayFields.
        setUpKeyboardAndDateField()
        setUpAgeGateText()
        // Each new count highlights the field where the next digit will land and, once the digit
        // limit is reached, enables continue.
        mViewModel.digitCountLive.observe(viewLifecycleOwner) {
            setActiveDateFieldBackground(it)
            setUpContinueBtn(it)
        }

        mViewModel.dateErrorLive.observe(viewLifecycleOwner) {
            clearDateFieldUI()
            Toasts.showAgeGateToast(context)
        }

        // Adult and teen results both take the same path into the app.
        mViewModel.adultLive.observe(viewLifecycleOwner) {
            enterTheApp()
        }

        mViewModel.childOtherLive.observe(viewLifecycleOwner) {
            enterKidsMode()
        }

        mViewModel.childFlowLive.observe(viewLifecycleOwner) {
            restrictAppUse()
        }

        mViewModel.teenLive.observe(viewLifecycleOwner) {
            enterTheApp()
        }

        if (AgeGateStageTwoExp.isAgeGateStageTwoImproved()) {
            mViewModel.keyboardDigitsLive.observe(viewLifecycleOwner) { digits ->
                mBinding.customizedKeyboard.setNumPadClickable(digits)
            }

            // The enter method is chosen from the first range that inflates the dialog; for
            // example CHILD gives kids_mode. Later emissions find the stub inflated and create no
            // second dialog.
            mViewModel.ageRangeLive.observe(viewLifecycleOwner) { ageRange ->
                val enterMethod = if (ageRange == AgeRange.CHILD) {
                    "kids_mode"
                } else {
                    "pass_age_gate"
                }

                if (!mBinding.dialogViewStub.isInflated) {
                    val view = mBinding.dialogViewStub.viewStub?.inflate()
                    view?.let {
                        mDialogHelper = AgeGateLoginView(
                            it,
                            mLoginViewModel,
                            viewLifecycleOwner,
                            "age_gate_page",
                            enterMethod
                        )
                    }
                }
            }

            mViewModel.childUsLive.observe(viewLifecycleOwner) {
                recordLoginSplashPageShow()
                MainTvActivity.getFeedViewModel()?.navigationLiveData?.value = FragmentStatus("back_to_splash")
            }

            // Called only after every observer above is registered.
            mViewModel.refreshKeypad()
        }
    }

    private fun setUpKeyboardAndDateField() {
        mBinding.customizedKeyboard.listener = this
        birthdayFields = arrayListOf(
            mBinding.birthdayFields.year1,
            mBinding.birthdayFields.year2,
            mBinding.birthdayFields.year3,
            mBinding.birthdayFields.year4,
            mBinding.birthdayFields.month1,
            mBinding.birthdayFields.month2,
            mBinding.birthdayFields.day1,
            mBinding.birthdayFields.day2
        )
    }

    private fun setUpAgeGateText() {
        mBinding.titleText.append(" " + "\ud83c\udf82") // birthday emoji
        mBinding.bottomText.setText(
            when (RegionPolicy.getInstance().resolveRegion(TAG)) {
                AgeGateRegion.EU -> R.string.tv_splash_page_legal
                else -> R.string.tv_splash_page_legal_noneu
            }
        )
    }

    override fun onNumClicked(text: String?) {
        // The index is read before appendDigit, so the digit lands in the field at the old count;
        // with three digits typed it goes into year4.
        val num = text ?: return
        val dateFieldIndex = getCurrentDateFieldIndex()
        // At the limit the press is dropped, so neither the field nor the view model changes.
        if (mViewModel.isDigitLimitReached()) {
            return
        }
        dateFieldUIOnNumClicked(dateFieldIndex, num)
        mViewModel.appendDigit(num)
    }

    override fun onContinueClicked() {
        mViewModel.submitBirthDate()
    }

    override fun onDeleteClicked() {
        // With no digits typed there is nothing to delete.
        val dateFieldIndex = getCurrentDateFieldIndex()
        if (dateFieldIndex == 0) {
            return
        }
        // Runs before deleteDigit, so the limit checks inside see the count from before this
        // deletion.
        dateFieldUIOnDelete(dateFieldIndex)
        mViewModel.deleteDigit()
    }

    private fun dateFieldUIOnNumClicked(dateFieldIndex: Int, num: String) {
        if (mViewModel.isDigitLimitReached()) {
            return
        }
        val numField = birthdayFields!![dateFieldIndex]
        numField.text = num
        numField.setTextColor(Color.parseColor("#FFFFFF"))
        numField.setBackgroundResource(R.drawable.bg_age_gate_birthday_unselected)
    }

    private fun dateFieldUIOnDelete(dateFieldIndex: Int) {
        // The last typed field sits at index - 1 and gets its Y, M or D placeholder back; with
        // five digits typed this is month1, at index 4.
        val toDeleteField = birthdayFields!![dateFieldIndex - 1]
        toDeleteField.text = when (AgeGateViewModel.getDateFieldType(dateFieldIndex - 1)) {
            AgeGateField.YEAR -> "Y"
            AgeGateField.MONTH -> "M"
            else -> "D"
        }
        toDeleteField.setTextColor(Color.parseColor("#99EBF0F6"))
        // Below the limit the field at the old count is the highlighted one and is unhighlighted,
        // for example index 5 after typing five digits; the list has eight fields, so an index of
        // 8 would be past its end.
        if (!mViewModel.isDigitLimitReached()) {
            birthdayFields!![dateFieldIndex].setBackgroundResource(R.drawable.bg_age_gate_birthday_unselected)
        }
        // Deleting from a full date makes it incomplete, so continue is disabled again.
        if (mViewModel.isDigitLimitReached()) {
            resetContinueBtn()
        }
        // Removing the only digit sets the keypad's count back to zero.
        if (dateFieldIndex == 1) {
            mBinding.customizedKeyboard.setDigitCount(0)
        }
    }

    private fun setActiveDateFieldBackground(digitCount: Int) {
        // At the limit no field is waiting for input, so no highlight is set.
        if (mViewModel.isDigitLimitReached()) {
            return
        }
        val nextNumField = birthdayFields!![digitCount]
        nextNumField.setBackgroundResource(R.drawable.bg_age_gate_birthday_selected)
    }

    private fun setUpContinueBtn(digitCount: Int) {
        // Only enables; disabling happens in resetContinueBtn, called on deletion from a full date
        // and on clear.
        if (!mViewModel.isDigitLimitReached()) {
            return
        }
        mBinding.customizedKeyboard.enableContinueButton()
    }

    private fun resetContinueBtn() {
        mBinding.customizedKeyboard.disableContinueButton()
    }

    /**
     * Run when the view model reports a date error: every field gets its placeholder and
     * unhighlighted look, the keypad count goes to zero and continue is disabled.
     */
    private fun clearDateFieldUI() {
        for (i in birthdayFields!!.indices) {
            val field = birthdayFields!![i]
            field.text = when (AgeGateViewModel.getDateFieldType(i)) {
                AgeGateField.YEAR -> "Y"
                AgeGateField.MONTH -> "M"
                else -> "D"
            }
            field.setTextColor(Color.parseColor("#99EBF0F6"))
            field.setBackgroundResource(R.drawable.bg_age_gate_birthday_unselected)
        }
        mBinding.customizedKeyboard.setDigitCount(0)
        resetContinueBtn()
    }

    private fun getCurrentDateFieldIndex(): Int {
        return mViewModel.getDigitCountValue()
    }

    private fun enterTheApp() {
        // The trace is finished, the privacy policy opened and guest data collected before
        // navigating to the feed.
        mViewModel.finishPerfTrace()
        mViewModel.openPrivacyPolicy()
        mViewModel.collectGuestData()
        goToVerticalVideoFragment()
    }

    private fun goToVerticalVideoFragment() {
        MainTvActivity.getFeedViewModel()?.navigationLiveData
            ?.value = FeedViewModel.createStatus("login_splash_end")
    }

    private fun enterKidsMode() {
        // Two navigation values are set in a row: first back to splash, then login with the bundle
        // below.
        MainTvActivity.getFeedViewModel()?.navigationLiveData?.value = FragmentStatus("back_to_splash")
        val bundle = Bundle().apply {
            putString("enter_from", "age_gate_page")
            putString("enter_method", "kids_mode")
            // Whether the guest button is disabled follows AgeGateTimer's needsAgeGateCheck
            // result.
            putBoolean("is_guest_button_disabled", AgeGateTimer.getInstance().needsAgeGateCheck())
        }
        MainTvActivity.getFeedViewModel()?.navigationLiveData?.value =
            FeedViewModel.createStatus("goto_login_from_splash", bundle)
    }

    /**
     * Returns to splash, shows the age gate warning, opens the terms and logs the splash view.
     */
    private fun restrictAppUse() {
        MainTvActivity.getFeedViewModel()?.navigationLiveData?.value = FragmentStatus("back_to_splash")
        Toasts.showAgeGateWarning(context)
        mViewModel.openTerms()
        recordLoginSplashPageShow()
    }

    private fun recordLoginSplashPageShow() {
        EventLogger.reportLoginSplashShow("age_gate_page")
    }

    override fun onResume() {
        super.onResume()
        if (AgeGateStageTwoExp.isAgeGateStageTwoImproved()) {
            if (mBinding.dialogViewStub.isInflated) {
                mDialogHelper?.resume()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (AgeGateStageTwoExp.isAgeGateStageTwoImproved()) {
            if (mBinding.dialogViewStub.isInflated) {
                mDialogHelper?.pause()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent?): Int {
        // Back and the B key act alike; any other key returns 1 with no side effect.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_B) {
            if (AgeGateStageTwoExp.isAgeGateStageTwoImproved() && mBinding.dialogViewStub.isInflated) {
                // With the dialog inflated, the key appends the timer's age group index as a digit
                // and returns 0 without logging the splash view.
                mViewModel.appendDigit(AgeGateTimer.getInstance().getAgeGroupIndex().toString())
                return 0
            }
            recordLoginSplashPageShow()
        }
        return 1
    }

    override fun initVariableId(): Int {
        return -1
    }
}
