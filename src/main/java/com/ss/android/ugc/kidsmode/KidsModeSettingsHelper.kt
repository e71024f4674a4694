package com.ss.android.ugc.kidsmode

/**
 * Stop handling of the kids mode activity: KidsModeActivity.onStop hands over here, and the
 * platform onStop (super.onStop()) runs through KidsModeActivity.stopActivity().
 */
object KidsModeSettingsHelper {
    @JvmStatic
    fun onActivityStop(activity: KidsModeActivity) {
        activity.stopActivity()
    }
}
