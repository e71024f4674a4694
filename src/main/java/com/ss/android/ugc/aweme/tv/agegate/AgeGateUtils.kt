/*
 * Birth-date helpers: parseDate reads a yyyyMMdd string into a Date or returns null, isValidDate
 * rejects future or too-early dates, and getAge counts whole years up to today.
 */
@file:JvmName("AgeGateUtils")

package com.ss.android.ugc.aweme.tv.agegate

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun parseDate(dateString: String): Date? {
    return try {
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
        // Strict parsing makes impossible dates such as month 13 fail instead of rolling into the
        // next year.
        dateFormat.isLenient = false
        dateFormat.parse(dateString)
    } catch (e: Exception) {
        null
    }
}

fun isValidDate(date: Date): Boolean {
    // Date.year counts from 1900, so a negative value means a year before 1900.
    if (date.year < 0) {
        return false
    }
    return !date.after(Date())
}

fun getAge(birthDate: Date): Int {
    val cal = Calendar.getInstance().apply { time = birthDate }
    val today = Calendar.getInstance()
    var age = today.get(Calendar.YEAR) - cal.get(Calendar.YEAR)
    // Born 15 March and today is 14 March, so one year is taken off because the birthday has not
    // come yet.
    if (today.get(Calendar.MONTH) < cal.get(Calendar.MONTH) ||
        (today.get(Calendar.MONTH) == cal.get(Calendar.MONTH) &&
            today.get(Calendar.DAY_OF_MONTH) < cal.get(Calendar.DAY_OF_MONTH))
    ) {
        age--
    }
    return age
}
