/*
 * Runs a full-screen birthday dialog in which digits typed on the num pad fill eight input slots
 * in year, month, day order and are also passed to AgeGateViewModel. The view model owns the digit
 * count and decides the outcome. The fragment learns each outcome only through the view model's
 * LiveData, which it observes in observeViewModel, and reacts by resetting the fields, finishing
 * the age gate or moving to login. The current slot index is always read back from the view
 * model's digit count, so each slot is updated before the view model is told about the digit
 * change. Most exits post events on the feed's navigation LiveData; the branch fed by childUsLive
 * pops the back stack instead.
 */
package com.ss.android.ugc.aweme.tv.agegate.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.AgeGateCompactBindingBase
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.Toasts
import com.ss.android.ugc.aweme.tv.agegate.di.AgeGateInjector
import com.ss.android.ugc.aweme.tv.agegate.policy.AgeGateTimer
import com.ss.android.ugc.aweme.tv.agegate.policy.RegionPolicy
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity

class AgeGateModalFragment : DialogFragment(), AgeGateNumPadListener {

    companion object

    /**
     * Created on first access with the injector's factory and scoped to this fragment's
     * ViewModelStore.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, AgeGateInjector.getOrCreate().provideFactory()).get(AgeGateViewModel::class.java)
    }

    private lateinit var binding: AgeGateCompactBindingBase
    /**
     * The eight input slots in entry order: four year, two month, two day. A slot's position
     * equals the digit count at which it is filled, so with 5 digits entered the next digit goes
     * to month2. Set in setupNumPad.
     */
    private lateinit var dateFieldViews: ArrayList<DmtTextView>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated but not attached here; the dialog attaches the returned root, and binding must
        // be set before onViewCreated reads it.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.tv_fragment_age_gate_modal,
            container,
            false
        )
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Only ACTION_DOWN is handled, so one press acts once. Back and the B key both log the
        // exit and go to login, and returning true keeps the dialog from handling the key further.
        dialog.setOnKeyListener { dialogInterface, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) {
                return@setOnKeyListener false
            }
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_B) {
                trackAgeGateExit()
                gotoLogin()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventLogger.reportEnterAgeGate("login_splash_page")
        observeViewModel()
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        // A transparent background and a MATCH_PARENT size let the layout cover the whole screen
        // instead of sitting in a default dialog frame.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = params
    }

    private fun observeViewModel() {
        // These must run before the observers: LiveData that already holds a value delivers it as
        // soon as it is observed, and those callbacks index into dateFieldViews and use binding.
        setupNumPad()
        setupHeader()

        // The count doubles as the index of the next empty slot.
        viewModel.digitCountLive.observe(viewLifecycleOwner) { index ->
            onDateFieldSelected(index)
        }

        viewModel.dateErrorLive.observe(viewLifecycleOwner) {
            onResetRequested()
        }

        // adultLive and childOtherLive both finish the age gate, teenLive goes to login, and
        // childUsLive pops back with a warning and the terms.
        viewModel.adultLive.observe(viewLifecycleOwner) {
            onEnterAppRequested()
        }

        viewModel.teenLive.observe(viewLifecycleOwner) {
            onGotoLoginRequested()
        }

        viewModel.childUsLive.observe(viewLifecycleOwner) {
            onDismissRequested()
        }

        viewModel.childOtherLive.observe(viewLifecycleOwner) {
            onSplashFinished()
        }
    }

    private fun onDateFieldSelected(index: Int) {
        highlightDateField(index)
        focusNumPad(index)
    }

    private fun onResetRequested() {
        resetDateFields()
        Toasts.showAgeGateToast(context)
    }

    private fun onEnterAppRequested() {
        finishAgeGate()
    }

    private fun onGotoLoginRequested() {
        gotoLogin()
    }

    private fun onDismissRequested() {
        dismissAndLogin()
    }

    private fun onSplashFinished() {
        finishAgeGate()
    }

    private fun setupNumPad() {
        binding.customizedKeyboard.listener = this  // Binds numpad listener to this fragment.
        dateFieldViews = arrayListOf(
            binding.birthdayFields.year1, binding.birthdayFields.year2,
            binding.birthdayFields.year3, binding.birthdayFields.year4,
            binding.birthdayFields.month1, binding.birthdayFields.month2,
            binding.birthdayFields.day1, binding.birthdayFields.day2
        )
    }

    private fun setupHeader() {
        // Appends a space and one character, written as a UTF-16 surrogate pair, to the title.
        binding.titleText.append(" \ud83c\udf82")

        // Only EU gets the EU legal string; US and OTHERS share the non-EU one.
        val textRes = when (RegionPolicy.getInstance().resolveRegion("AgeGateMainModal")) {
            AgeGateRegion.EU -> R.string.tv_splash_page_legal
            else -> R.string.tv_splash_page_legal_noneu
        }
        binding.bottomText.setText(textRes)
    }

    override fun onNumClicked(text: String?) {
        // index is the digit count before this digit is added. Example: with 0 digits, a press of
        // 1 writes "1" into year1, and only then is the view model told about the digit.
        val index = getCurrentIndex()
        // Once the limit is reached, further digits are ignored until one is deleted.
        if (viewModel.isDigitLimitReached()) return
        fillDateField(index, text)
        viewModel.appendDigit(text ?: return)
    }  // Adds numeric input and updates slots.

    override fun onContinueClicked() {
        viewModel.submitBirthDate()
    }

    override fun onDeleteClicked() {
        // With 0 digits there is nothing to delete. Otherwise slot index-1 is cleared before the
        // view model drops the digit, so isDigitLimitReached inside clearDateField still sees the
        // count from before the delete.
        val index = getCurrentIndex()
        if (index == 0) return
        clearDateField(index)
        viewModel.deleteDigit()
    }  // Removes last digit when delete pressed.

    private fun fillDateField(index: Int, text: String?) {
        if (viewModel.isDigitLimitReached()) return
        dateFieldViews[index].run {
            this.text = text
            this.setTextColor(Color.parseColor("#FFFFFF"))
            setBackgroundResource(R.drawable.bg_age_gate_birthday_unselected)
        }
    }

    private fun clearDateField(index: Int) {
        // Example: with 6 digits, index is 6, so slot 5 goes back to the placeholder letter for
        // its field type and the placeholder color.
        val clearIndex = index - 1
        dateFieldViews[clearIndex].run {
            text = when (AgeGateViewModel.getDateFieldType(clearIndex)) {
                AgeGateField.YEAR -> "Y"
                AgeGateField.MONTH -> "M"
                else -> "D"
            }
            this.setTextColor(Color.parseColor("#99EBF0F6"))
        }
        // Slot index is the one highlighted as next. It is restyled only when the date is not
        // full, because highlightDateField highlights nothing once the limit is reached.
        if (!viewModel.isDigitLimitReached())
            dateFieldViews[index].setBackgroundResource(R.drawable.bg_age_gate_birthday_unselected)
        // Deleting from a full date leaves it incomplete, so continue is turned off.
        if (viewModel.isDigitLimitReached()) disableContinue()
        // Removing the first digit puts focus on key 1, the same key the num pad focuses after its
        // first layout.
        if (index == 1) binding.customizedKeyboard.focusKeyAt(1)
    }

    private fun highlightDateField(index: Int) {
        // Nothing is highlighted once the limit is reached; focusNumPad enables continue instead.
        if (viewModel.isDigitLimitReached()) return
        dateFieldViews[index].setBackgroundResource(R.drawable.bg_age_gate_birthday_selected)
    }

    private fun focusNumPad(index: Int) {
        // Acts only when the date is complete: continue becomes focusable and takes focus.
        if (!viewModel.isDigitLimitReached()) return
        binding.customizedKeyboard.enableContinueButton()
    }

    private fun disableContinue() {
        binding.customizedKeyboard.disableContinueButton()
    }

    private fun resetDateFields() {
        // Returns every slot to its placeholder letter and unselected look, focuses key 0 and
        // turns continue off. Runs after the view model reports a date error.
        dateFieldViews.forEachIndexed { index, dateTextView ->
            dateTextView.run {
                text = when (AgeGateViewModel.getDateFieldType(index)) {
                    AgeGateField.YEAR -> "Y"
                    AgeGateField.MONTH -> "M"
                    else -> "D"
                }
                this.setTextColor(Color.parseColor("#99EBF0F6"))
                this.setBackgroundResource(R.drawable.bg_age_gate_birthday_unselected)
            }
        }
        binding.customizedKeyboard.focusKeyAt(0)
        disableContinue()
    }  // Clears all entries for fresh numpad input.

    private fun getCurrentIndex(): Int {
        // The view model's digit count is the only source for which slot is current.
        return viewModel.getDigitCountValue()
    }

    private fun finishAgeGate() {
        // Shared end of the adult and childOther routes: the privacy policy, guest data
        // collection, then the login_splash_end navigation event.
        viewModel.openPrivacyPolicy()
        viewModel.collectGuestData()
        notifyLoginSplashEnd()
    }

    private fun notifyLoginSplashEnd() {
        MainTvActivity.getFeedViewModel()?.getNavigationLiveData()?.value = FeedViewModel.createEvent("login_splash_end")
    }

    private fun gotoLogin() {
        // Dismisses first, then posts goto_login_from_splash with the entry source. The guest
        // button is disabled while AgeGateTimer still needs an age check. setValue needs the main
        // thread, and the key listener and LiveData observers that call this both run there.
        dismiss()
        val bundle = Bundle()
        bundle.putString("enter_from", "age_gate_page")
        bundle.putString("enter_method", "kids_mode")
        bundle.putBoolean("is_guest_button_disabled", AgeGateTimer.getInstance().needsAgeGateCheck())
        MainTvActivity.getFeedViewModel()?.getNavigationLiveData()?.value = FeedViewModel.createEvent("goto_login_from_splash", bundle)
    }

    private fun dismissAndLogin() {
        // Pops the back stack instead of calling dismiss(), shows the warning toast, opens the
        // terms through the view model and logs the exit.
        fragmentManager?.popBackStack()
        Toasts.showAgeGateWarning(context)
        viewModel.openTerms()
        trackAgeGateExit()
    }

    private fun trackAgeGateExit() {
        EventLogger.reportLoginSplashShow("age_gate_page")
    }
}
