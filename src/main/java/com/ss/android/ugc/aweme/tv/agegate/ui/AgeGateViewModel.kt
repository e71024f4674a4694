/*
 * Runs a TV age gate where the user types a birth date on a keypad. Digits build up in a buffer,
 * with a matching live count. On submit, the date is parsed, checked, turned into an AgeRange and
 * routed by the resolved region. Routing either schedules an age recheck or starts force login,
 * switches personalization, and signals the UI. It signals through one-shot events, or through the
 * age-range LiveData when the stage-two experiment is on. Each keypress, delete and submit is
 * reported to EventLogger, and an invalid date clears the buffer and count together so entry
 * restarts from the first digit.
 */
package com.ss.android.ugc.aweme.tv.agegate.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ss.android.ugc.aweme.tv.utils.RegionConfig
import com.ss.android.common.applog.AppLog
import com.ss.android.ugc.aweme.tv.agegate.getAge
import com.ss.android.ugc.aweme.tv.agegate.isValidDate
import com.ss.android.ugc.aweme.tv.agegate.parseDate
import com.ss.android.ugc.aweme.tv.agegate.api.AgeGateUtils.ageGroupToCode
import com.ss.android.ugc.aweme.tv.agegate.api.prediction.LoginPrediction
import com.ss.android.ugc.aweme.tv.agegate.policy.AgeGateTimer
import com.ss.android.ugc.aweme.tv.agegate.policy.BirthdayPicker
import com.ss.android.ugc.aweme.tv.agegate.policy.PersonalizationStore
import com.ss.android.ugc.aweme.tv.agegate.policy.RegionPolicy
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.collect.CollectMode
import com.ss.android.ugc.aweme.tv.exp.AgeGateStageTwoExp
import com.ss.android.ugc.aweme.tv.perf.stat.BootTimings
import com.ss.android.ugc.aweme.tv.perf.timer.StartupTimer
import com.ss.android.ugc.aweme.tv.sec.SecInitializer
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck
import com.ss.android.ugc.aweme.tv.utils.LocaleUtils
import com.ss.android.ugc.aweme.tv.utils.SingleLiveEvent
import java.util.Locale
import kotlin.Unit

class AgeGateViewModel(
    application: Application,
    private val regionRepository: RegionPolicy,
    private val ageGateStore: AgeGateTimer,
    private val webLinks: ForceLoginCheck,
    private val securityHelper: SecInitializer,
    private val ageGateTracker: PersonalizationStore,
    private val performanceTracer: StartupTimer,
) : AndroidViewModel(application) {
    /**
     * Count of typed digits, changed in step with inputBuffer by appendDigit and deleteDigit and
     * reset with it; the decrement floors it at zero.
     */
    private val digitCount = MutableLiveData(0)
    val digitCountLive: LiveData<Int> = digitCount
    private val dateErrorEvent = SingleLiveEvent<Unit>()
    val dateErrorLive: LiveData<Unit> = dateErrorEvent
    private val childFlowEvent = SingleLiveEvent<Unit>()
    val childFlowLive: LiveData<Unit> = childFlowEvent
    private val childOtherEvent = SingleLiveEvent<Unit>()
    val childOtherLive: LiveData<Unit> = childOtherEvent
    private val teenEvent = SingleLiveEvent<Unit>()
    val teenLive: LiveData<Unit> = teenEvent
    private val adultEvent = SingleLiveEvent<Unit>()
    val adultLive: LiveData<Unit> = adultEvent
    private val keyboardDigits = MutableLiveData<List<Int>>()
    val keyboardDigitsLive: LiveData<List<Int>> = keyboardDigits
    private val ageRange = MutableLiveData<AgeRange>()
    val ageRangeLive: LiveData<AgeRange> = ageRange
    private val childUsEvent = SingleLiveEvent<Unit>()
    val childUsLive: LiveData<Unit> = childUsEvent
    /**
     * Raw digits as typed, expected to form yyyyMMdd once DATE_LENGTH digits are in.
     */
    private val inputBuffer = StringBuilder()
    private val keypad = BirthdayPicker()
    fun refreshKeypad() {
        keyboardDigits.value = keypad.getOptions()
        LoginPrediction.onPlaybackStart(BootTimings.AGE_GATE_PAGE)
    }

    /**
     * digit must be a numeric string when the stage-two experiment is on, since toInt throws
     * otherwise. DATE_LENGTH is not enforced here; isDigitLimitReached tells the caller when eight
     * digits are in.
     */
    fun appendDigit(digit: String) {
        inputBuffer.append(digit)
        incrementDigitCount()
        // Runs after the increment, so the logged field uses the new count minus one, the index of
        // the digit just typed.
        trackDigitInput()
        if (AgeGateStageTwoExp.isAgeGateStageTwoImproved()) {
            keyboardDigits.value = keypad.selectNext(digit.toInt())
        }
    }

    fun deleteDigit() {
        if (inputBuffer.isNotEmpty()) {
            inputBuffer.deleteCharAt(inputBuffer.lastIndex)
        }
        // Even on an empty buffer this runs, but the count cannot go negative: 0 stays 0, 3
        // becomes 2.
        decrementDigitCount()
        trackDelete()
        if (AgeGateStageTwoExp.isAgeGateStageTwoImproved()) {
            keyboardDigits.value = keypad.selectPrevious()
        }
    }

    fun isDigitLimitReached(): Boolean {
        // Compares the count, not the buffer length, and only an exact match of 8 counts as full.
        return (digitCount.value ?: 0) == DATE_LENGTH
    }

    fun getDigitCountValue(): Int {
        return digitCount.value ?: 0
    }

    fun finishPerfTrace() {
        performanceTracer.markStageOne()
    }

    private fun incrementDigitCount() {
        digitCount.value = (digitCount.value ?: 0) + 1
    }

    private fun decrementDigitCount() {
        // Clamping to 1 before subtracting keeps the result at 0 or above.
        digitCount.value = (digitCount.value ?: 0).coerceAtLeast(1) - 1
    }

    override fun onCleared() {
        super.onCleared()
        resetState()
    }

    /**
     * Order matters. The wrong-length check returns before any analytics call, while a parse or
     * validity failure is also reported as an unsuccessful submit with the raw input.
     */
    fun submitBirthDate() {
        if (inputBuffer.length != DATE_LENGTH) {
            notifyInvalidDate()
            return
        }
        val input = inputBuffer.toString().trim()
        val birthDate = parseDate(input)
        if (birthDate == null) {
            notifyInvalidDate()
            trackSubmit(false, input, null)
            return
        }
        if (!isValidDate(birthDate)) {
            notifyInvalidDate()
            trackSubmit(false, input, null)
            return
        }
        // For example, "20070315" parses to a date whose age picks the range through
        // AgeRange.fromAge.
        val ageRange = AgeRange.fromAge(getAge(birthDate))
        AgeGateTimer.getInstance().setAgeGroup(ageGroupToCode(ageRange))
        // simpleName is nullable, so the literal class name stands in when the tag is null.
        when (regionRepository.resolveRegion(AgeGateTags.tag ?: "AgeGateViewModel")) {
            AgeGateRegion.EU -> handleEuRegion(ageRange)
            AgeGateRegion.US -> handleUsRegion(ageRange)
            // This uses the IP-derived region, or the configured region when that is null, only
            // for reporting. The flow itself follows the EU rules.
            AgeGateRegion.OTHERS -> {
                val countryCode = LocaleUtils.regionByIp.value
                    ?: RegionConfig.getCurrentRegion()
                handleEuRegion(ageRange)
                EventLogger.reportOtherRegionAgeGate(countryCode)
            }
            else -> {
            }
        }
        trackSubmit(true, input, ageRange)
        // Runs only after a successful submit.
        ensureStateSaved()
    }

    /**
     * Teen and adult act the same in every region, while a child triggers the US child event only
     * when the region resolves to US; other combinations do nothing.
     */
    fun routeAgeRange(range: AgeRange) {
        val region = regionRepository.resolveRegion(AgeGateTags.tag ?: "AgeGateViewModel")
        if (range == AgeRange.TEEN) {
            teenEvent.clear()
            return
        }
        if (range == AgeRange.ADULT) {
            adultEvent.clear()
            return
        }
        if (range == AgeRange.CHILD && region == AgeGateRegion.US) {
            childUsEvent.clear()
        }
    }

    /**
     * Clearing the state makes the user retype the whole date after any error.
     */
    private fun notifyInvalidDate() {
        dateErrorEvent.clear()
        resetState()
    }

    /**
     * CHILD schedules a recheck and uses childUsEvent or childFlowEvent depending on the
     * experiment. TEEN and ADULT start force login, with personalization off for teens and on for
     * adults.
     */
    private fun handleEuRegion(range: AgeRange) {
        when (range) {
            AgeRange.CHILD -> {
                ageGateStore.scheduleAgeGateRecheck()
                if (AgeGateStageTwoExp.isAgeGateStageTwoImproved()) {
                    childUsEvent.clear()
                } else {
                    childFlowEvent.clear()
                }
            }
            AgeRange.TEEN -> {
                ageGateStore.startForceLogin()
                ageGateTracker.disablePersonalization()
                if (AgeGateStageTwoExp.isAgeGateStageTwoImproved()) {
                    ageRange.value = range
                } else {
                    teenEvent.clear()
                }
            }
            AgeRange.ADULT -> {
                ageGateStore.startForceLogin()
                ageGateTracker.enablePersonalization()
                if (AgeGateStageTwoExp.isAgeGateStageTwoImproved()) {
                    ageRange.value = range
                } else {
                    adultEvent.clear()
                }
            }
        }
    }

    /**
     * This matches handleEuRegion except for CHILD, which posts ageRange under the experiment and
     * childOtherEvent otherwise.
     */
    private fun handleUsRegion(range: AgeRange) {
        when (range) {
            AgeRange.CHILD -> {
                ageGateStore.scheduleAgeGateRecheck()
                if (AgeGateStageTwoExp.isAgeGateStageTwoImproved()) {
                    ageRange.value = range
                } else {
                    childOtherEvent.clear()
                }
            }
            AgeRange.TEEN -> {
                ageGateStore.startForceLogin()
                ageGateTracker.disablePersonalization()
                if (AgeGateStageTwoExp.isAgeGateStageTwoImproved()) {
                    ageRange.value = range
                } else {
                    teenEvent.clear()
                }
            }
            AgeRange.ADULT -> {
                ageGateStore.startForceLogin()
                ageGateTracker.enablePersonalization()
                if (AgeGateStageTwoExp.isAgeGateStageTwoImproved()) {
                    ageRange.value = range
                } else {
                    adultEvent.clear()
                }
            }
        }
    }

    /**
     * The success flag is sent as "1" or "0". ageRange is null on failure.
     */
    private fun trackSubmit(isSuccess: Boolean, dateText: String, range: AgeRange?) {
        EventLogger.reportAgeGateContinue(
            isSuccess = if (isSuccess) "1" else "0",
            birthday = formatBirthDate(dateText),
            ageRange = range?.ageRangeLabel,
        )
    }

    private fun trackDigitInput() {
        EventLogger.reportAgeGateClick(
            clickType = getDateFieldType(getDigitCountValue() - 1).toString().lowercase(Locale.ROOT),
        )
    }

    private fun trackDelete() {
        EventLogger
            .reportAgeGateClick(clickType = AgeGateField.DELETE.toString().lowercase(Locale.ROOT))
    }

    private fun resetState() {
        digitCount.value = 0
        inputBuffer.clear()
    }

    /**
     * The security component is enabled and given device and install ids, or empty strings when
     * unavailable, only once. Every call then switches it to guest collect mode.
     */
    fun collectGuestData() {
        if (!SecInitializer.isEnabled()) {
            val deviceId = AppLog.getServerDeviceId() ?: ""
            val installId = AppLog.getInstallId() ?: ""
            SecInitializer.enable()
            SecInitializer.onIdsUpdated(deviceId, installId)
        }
        SecInitializer.onCollectModeChanged(CollectMode.COLLECT_MODE_GUEST)
    }

    /**
     * Only toggles the static force-login check on; openPrivacyPolicy toggles it off.
     */
    fun openTerms() {
        ForceLoginCheck.enableForceLoginCheck()
    }

    fun openPrivacyPolicy() {
        ForceLoginCheck.disableForceLoginCheck()
    }

    companion object {
        // Birth date is typed as yyyyMMdd.
        const val DATE_LENGTH = 8
        /**
         * Indices 0–3 map to YEAR and 4–5 to MONTH. Every other index, including 6, 7 and
         * out-of-range values such as -1, maps to DAY.
         */
        fun getDateFieldType(index: Int): AgeGateField {
            if (index == 0 || index == 1 || index == 2 || index == 3) {
                return AgeGateField.YEAR
            }
            if (index == 4 || index == 5) {
                return AgeGateField.MONTH
            }
            return AgeGateField.DAY
        }

        /**
         * For example, "20070315" becomes "2007_03_15". Any other length gives an empty string.
         */
        private fun formatBirthDate(value: String): String {
            if (value.length != DATE_LENGTH) {
                return ""
            }
            return "${value.substring(0, 4)}_${value.substring(4, 6)}_${value.substring(6, 8)}"
        }

        /**
         * Marks the unlogged start only the first time; later submits leave the existing mark
         * untouched.
         */
        private fun ensureStateSaved() {
            val store = AgeGateTimer.getInstance()
            if (!store.hasUnloginStart()) {
                store.markUnloginStart()
            }
        }
    }
}
