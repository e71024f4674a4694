package com.ss.android.ugc.aweme.tv.agegate.api

import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.common.applog.AppLogUtils
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.agegate.ui.AgeRange
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object AgeGateUtils {

    fun ageGroupToCode(ageRange: AgeRange): Int {
        // Codes are 1-based: the first AgeRange constant maps to 1. Reordering AgeRange changes
        // every code sent and read.
        return ageRange.ordinal + 1
    }

    fun ageGroupFromCode(code: Int): AgeRange {
        // Any code with no matching range, such as 0 or 4, falls back to ADULT.
        return when (code - 1) {
            AgeRange.TEEN.ordinal -> AgeRange.TEEN
            AgeRange.ADULT.ordinal -> AgeRange.ADULT
            AgeRange.CHILD.ordinal -> AgeRange.CHILD
            else -> AgeRange.ADULT
        }
    }

    /** The birthday typed on the age gate pad ("yyyyMMdd", e.g. "19991231"); null when it is no real date. */
    fun parseDate(input: String): Date? {
        if (input.length != 8) return null
        val format = SimpleDateFormat("yyyyMMdd", Locale.US).apply { isLenient = false }
        return try {
            format.parse(input)
        } catch (e: ParseException) {
            null
        }
    }

    /** A birthday is accepted from 1900 up to today. */
    fun isValidDate(date: Date): Boolean {
        val birth = Calendar.getInstance().apply { time = date }
        return birth.get(Calendar.YEAR) >= 1900 && !date.after(Date())
    }

    /** Whole years from the birthday to today. */
    fun getAge(date: Date): Int {
        val birth = Calendar.getInstance().apply { time = date }
        val today = Calendar.getInstance()
        var age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR) &&
            (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH) ||
                (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH) &&
                    today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)))
        ) {
            age--
        }
        return age
    }

    fun buildLaunchId(): String {
        val did = AppContextHolder.getDeviceId()
        val iid = AppLogUtils.getInstallId()
        val time = System.currentTimeMillis() / 1000
        // Device id, install id and whole seconds joined by underscores, for example d_i_1000.
        return "${did}_${iid}_$time"
    }

    fun getLoginHeader(): String = AppContextHolder.getContext().getString(R.string.tv_ageGatephase2_logIn_header)

    fun getDefaultLoginText(): String = AppContextHolder.getContext().getString(R.string.tv_ageGatephase2_default_login)

}
