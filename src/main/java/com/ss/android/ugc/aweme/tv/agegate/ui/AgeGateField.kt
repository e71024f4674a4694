/*
 * Slot kinds; YEAR and MONTH pick the Y and M placeholders, and every other kind gets D.
 */
package com.ss.android.ugc.aweme.tv.agegate.ui

enum class AgeGateField { YEAR, MONTH, DAY, DELETE }
