/*
 * Converts age ranges to and from the numeric codes sent to the server, builds a launch ID from
 * device, install and time values, and reads two login strings from app resources.
 */
package com.ss.android.ugc.aweme.tv.agegate.api

import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.common.applog.AppLogUtils
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.agegate.ui.AgeRange

object AgeGateUtils {

    fun ageGroupToCode(ageRange: AgeRange): Int {
        return ageRange.ordinal + 1
    }

    /**
     * Reverses ageGroupToCode by subtracting one and matching enum ordinals, so code 1 maps back
     * to the range with ordinal 0; codes that match no listed ordinal, such as 0 or 99, fall back
     * to ADULT.
     */
    fun ageGroupFromCode(code: Int): AgeRange {
        return when (code - 1) {
            AgeRange.TEEN.ordinal -> AgeRange.TEEN
            AgeRange.ADULT.ordinal -> AgeRange.ADULT
            AgeRange.CHILD.ordinal -> AgeRange.CHILD
            else -> AgeRange.ADULT
        }
    }

    /**
     * Joins device ID, install ID and whole seconds since the epoch with underscores, so two calls
     * in the same second on one install give the same ID.
     */
    fun buildLaunchId(): String {
        val did = AppContextHolder.getDeviceId()
        val iid = AppLogUtils.getInstallId()
        val time = System.currentTimeMillis() / 1000
        return "${did}_${iid}_$time"
    }

    fun getLoginHeader(): String = AppContextHolder.getContext().getString(R.string.tv_ageGatephase2_logIn_header)

    fun getDefaultLoginText(): String = AppContextHolder.getContext().getString(R.string.tv_ageGatephase2_default_login)

}
