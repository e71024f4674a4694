/*
 * Renders a scrollable Compose debug panel on a TV activity. Its buttons flip persistent debug
 * switches, open diagnostic dialogs and fragments, mock the IP region and age-gate timings, and
 * refresh the top activity or end the process. Toggle labels read remembered Compose state that is
 * seeded from DebugSettings or DebugSettingManager on first composition. Each click writes the
 * stored setting and that state together, so the label re-renders. Many actions end with
 * ActivityNavigator.refreshTopActivity so the new setting is applied. The caller's FocusRequester
 * is attached to the first entry so focus can be moved into the panel.
 */
package com.ss.android.ugc.aweme.tv.settings.pannel.debug

import android.app.Activity
import android.text.TextUtils
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.ss.android.ugc.aweme.language.LanguageHelper
import com.ss.android.ugc.aweme.tv.agegate.debug.AgeGateDebugSettings
import com.ss.android.ugc.aweme.tv.agegate.debug.DebugInfoDialog
import com.ss.android.ugc.aweme.tv.agegate.debug.DebugLogFragment
import com.ss.android.ugc.aweme.tv.agegate.debug.ForceLoginDebugDialog
import com.ss.android.ugc.aweme.tv.agegate.debug.JsonLogFragment
import com.ss.android.ugc.aweme.tv.agegate.api.prediction.LoginPrediction
import com.ss.android.ugc.aweme.tv.compose.TvText
import com.ss.android.ugc.aweme.tv.compose.renderRequestWithStatus
import com.ss.android.ugc.aweme.tv.exp.AgeGateExp
import com.ss.android.ugc.aweme.tv.exp.AgeGateStageTwoExp
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.interestselector.InterestApi
import com.ss.android.ugc.aweme.tv.settings.debug.DebugSettingManager
import com.ss.android.ugc.aweme.tv.settings.debug.DebugSettings
import com.ss.android.ugc.aweme.tv.settings.debug.FocusOutlineHelper
import com.ss.android.ugc.aweme.tv.utils.ActivityNavigator
import com.ss.android.ugc.aweme.tv.utils.LocaleUtils
import com.ss.android.ugc.aweme.tv.utils.TvUtils
import com.ss.android.ugc.aweme.utils.MainThreadUtils
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Public entry point; it passes both arguments unchanged to DebugPanelContent.
 */
@Composable
public fun DebugPanel(activity: Activity, focusRequester: FocusRequester) {
    DebugPanelContent(activity, focusRequester)
}

@Composable
private fun DebugPanelContent(activity: Activity, focusRequester: FocusRequester) {
    // May be null; the region-blocked row then shows false and its click does nothing, because
    // both uses go through safe calls.
    val feedViewModel = MainTvActivity.getFeedViewModel()

    // remember seeds each state only on first composition, so a setting changed elsewhere while
    // the panel stays composed is not reflected in these labels.
    val videoInfoState = remember { mutableStateOf(DebugSettings.isSwitchEnabled("video_information")) }
    // The event sender counts as enabled whenever the manager's value string is non-empty; null or
    // empty means disabled.
    val eventSenderState =
        remember { mutableStateOf(!TextUtils.isEmpty(DebugSettingManager.getInstance().value)) }
    val localeState = remember { mutableStateOf(LanguageHelper.getCurrentRegion()) }
    val focusOutlineState = remember { mutableStateOf(DebugSettings.isSwitchEnabled("focused_view_outline")) }
    val polingState = remember { mutableStateOf(DebugSettings.isSwitchEnabled("mock_age_gate_polling_20s")) }

    // Kept in a variable because the focus handler below uses it to jump back to the top.
    val scrollerState = rememberScrollState()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp)
            .verticalScroll(scrollerState),
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        Column {
            TvText(text = "Debug Panel", fontSize = 32.sp)
        }

        Spacer(modifier = Modifier.height(30.dp))
        // Scroll back to the top whenever the first entry gains focus
        Box(
            modifier = Modifier
                .focusRequester(focusRequester)
                .onFocusChanged {
                    // hasFocus is also true when a child, here the first ActionButton, holds
                    // focus. So entering the panel by that button resets the scroll.
                    if (it.hasFocus) {
                        // scrollTo is a suspend function, so it is launched in a coroutine on the
                        // main dispatcher. A new scope is created on each focus gain.
                        CoroutineScope(Dispatchers.Main).launch {
                            scrollerState.scrollTo(0)
                        }
                    }
                },
        ) {
            // Writes the inverted value to DebugSettings first, then to the state that drives the
            // label.
            ActionButton(
                "Toggle Video Info: ${if (videoInfoState.value) "Enabled" else "Disabled"}",
                onClick = {
                    val preValue = videoInfoState.value
                    DebugSettings.setSwitchEnabled("video_information", !preValue)
                    videoInfoState.value = !preValue
                },
            )
        }

        ActionButton(
            "Toggle Event Sender: ${if (eventSenderState.value) "Enabled" else "Disabled"}",
            onClick = {
                if (TextUtils.isEmpty(DebugSettingManager.getInstance().value)) {
                    eventSenderState.value = true
                    DebugSettingManager.getInstance().value = "https://log.example"
                } else {
                    eventSenderState.value = false
                    DebugSettingManager.getInstance().value = ""
                }
            },
        )

        // The cast throws ClassCastException if the activity is not a FragmentActivity. The
        // fragment is added by tag only, with no container id.
        ActionButton(
            "Experiment Key-Value",
            onClick = {
                (activity as FragmentActivity).supportFragmentManager.beginTransaction()
                    .add(JsonLogFragment(), "Experiment Key-Value").commit()
            },
        )

        // Besides storing the switch, this calls FocusOutlineHelper.setEnabled so the outline
        // change applies without a refresh.
        ActionButton(
            "Toggle Focus View Outline: ${if (focusOutlineState.value) "Enabled" else "Disabled"}",
            onClick = {
                val preValue = focusOutlineState.value
                val value = !preValue
                DebugSettings.setSwitchEnabled("focused_view_outline", value)
                focusOutlineState.value = value

                FocusOutlineHelper.setEnabled(value)
            },
        )

        // Property delegation means that assigning locale inside the dialog callback writes the
        // remembered state and updates the label.
        var locale by localeState
        ActionButton(
            "Mock IP Region Switcher $locale",
            onClick = {
                LanguageHelper.showRegionSelectDialog(activity, locale) {
                    locale = it
                    // Turns the region switch on and passes a callback that stores the picked
                    // region, resets the cached IP region, calls resetIfLoggedOut and refreshes
                    // the top activity.
                    DebugSettings.setSwitchEnabled("region_switch", true) {
                        DebugSettings.setRegion(it)
                        LocaleUtils.regionByIp.reset()
                        DebugSettings.resetIfLoggedOut()
                        ActivityNavigator.refreshTopActivity()
                    }
                }
            }
        )

        // Turns the switch off but leaves the stored region untouched. It resets the cached IP
        // region so it is resolved again, then refreshes.
        ActionButton(
            "Clear Mock Region",
            onClick = {
                DebugSettings.setSwitchEnabled("region_switch", false)
                LocaleUtils.regionByIp.reset()
                ActivityNavigator.refreshTopActivity()
            },
        )

        // renderRequestWithStatus gets a request lambda that sends an empty interest and a content
        // lambda that is given a handle. The button starts the request by calling handle.request
        // with two null arguments.
        renderRequestWithStatus({ InterestApi.InterestApiProvider.create().setUserInterest("") }) { handle ->
            ActionButton("Clear User Interest") { handle.request(null, null) }
        }

        // Clears every debug setting through resetAll, then refreshes so the app runs without the
        // debug overrides.
        ActionButton(
            "Quit Debug Mode",
            onClick = {
                DebugSettings.resetAll()
                ActivityNavigator.refreshTopActivity()
            },
        )

        ActionButton("Mock ABTest") {
        }

        ActionButton("Age Gate Info") {
            DebugInfoDialog(activity).show()
        }

        ActionButton("Age Gate Stage 2 Logs") {
            (activity as FragmentActivity).supportFragmentManager.beginTransaction()
                .add(DebugLogFragment(), "age gate stage2 logs").commit()
        }

        var polingSwitcher by polingState
        ActionButton("Mock Polling Interval 20s ${if (polingSwitcher == true) "Enabled" else "Disabled"}") {
            val preValue = polingSwitcher
            DebugSettings.setSwitchEnabled("mock_age_gate_polling_20s", !preValue)
            polingSwitcher = !preValue
        }

        // Checked on every recomposition, so the age-gate block appears or disappears with the
        // experiment value.
        if (AgeGateExp.isAgeGateEnabled()) {
            Spacer(modifier = Modifier.height(10.dp))
            TvText(text = "Age Gate Time Change: ", fontSize = 18.sp)
            // Options are in milliseconds. For example, "1 day" is 24*60*60*1000 = 86,400,000 ms,
            // and the picked Long goes to setForceLoginAfter.
            ActionButton("Force Login Time") {
                val items: MutableList<Pair<String, Long>> = ArrayList()
                items.add(Pair("5 seconds", 5 * 1000L))
                items.add(Pair("10 seconds", 10 * 1000L))
                items.add(Pair("20 seconds", 20 * 1000L))
                items.add(Pair("30 seconds", 30 * 1000L))
                items.add(Pair("60 seconds", 60 * 1000L))
                items.add(Pair("1 day", 24 * 60 * 60 * 1000L))
                ForceLoginDebugDialog(activity, items) { value ->
                    AgeGateDebugSettings.instance.setForceLoginAfter(value)
                }.show()
            }

            // Same 5 to 60 second options. The picked period resets age-gate state through
            // resetWithRecheckPeriod, and then the top activity is refreshed.
            ActionButton("Age Gate Recheck Time") {
                val items: MutableList<Pair<String, Long>> = ArrayList()
                items.add(Pair("5 seconds", 5 * 1000L))
                items.add(Pair("10 seconds", 10 * 1000L))
                items.add(Pair("20 seconds", 20 * 1000L))
                items.add(Pair("30 seconds", 30 * 1000L))
                items.add(Pair("60 seconds", 60 * 1000L))

                ForceLoginDebugDialog(activity, items) { value ->
                    AgeGateDebugSettings.instance.resetWithRecheckPeriod(value)
                    ActivityNavigator.refreshTopActivity()
                }.show()
            }

            ActionButton("Age Gate Start Time") {
                val items: MutableList<Pair<String, Long>> = ArrayList()
                // Builds 14 day-based options; i = 3 gives 3*1000*60*60*24 = 259,200,000 ms,
                // labelled "3 day". The picked value is handed to simulateUnloginElapsed.
                for (i in 1..14) {
                    items.add(Pair("$i day", i * 1000L * 60 * 60 * 24))
                }
                ForceLoginDebugDialog(activity, items) { value ->
                    AgeGateDebugSettings.instance.simulateUnloginElapsed(value)
                }.show()
            }

            // Clears the age-gate debug state and the login prediction counter. The stage-two
            // experiment then decides between ending the process and only refreshing the activity.
            ActionButton("Reset Age Gate State and restart") {
                AgeGateDebugSettings.instance.resetAll()
                LoginPrediction.resetCounter()
                if (AgeGateStageTwoExp.isAgeGateStageTwoImproved()) {
                    // exitProcess(0) is scheduled on the main thread after 500 ms rather than
                    // called inline.
                    MainThreadUtils.runDelayedOnMain(500) { exitProcess(0) }
                } else {
                    ActivityNavigator.refreshTopActivity()
                }
            }
        }

        Spacer(modifier = Modifier.height(10.dp))
        TvText(text = "RegionChange: ", fontSize = 18.sp)
        // observeAsState subscribes this composition to the LiveData, so a posted value recomposes
        // the label. A null value shows as false.
        val enableVal = feedViewModel?.regionBlockedLiveData?.observeAsState()?.value
        ActionButton(
            "Enable: ${enableVal == true} (reset after cold reboot)"
        ) {
            // Posts the opposite of the value shown, with null treated as false. postValue
            // delivers on the main thread, and that triggers the recomposition above.
            feedViewModel?.regionBlockedLiveData?.postValue(enableVal != true)
        }

        Spacer(modifier = Modifier.height(30.dp))
        ActionButton("Upload App Logs") {
            // The upload callback ignores both of its arguments, so the panel gives no result
            // feedback.
            TvUtils.upload { _, _ -> }
        }

        // Only refreshes the top activity; unlike the age-gate reset, it never ends the process.
        ActionButton("Restart App") {
            ActivityNavigator.refreshTopActivity()
        }
    }
}
