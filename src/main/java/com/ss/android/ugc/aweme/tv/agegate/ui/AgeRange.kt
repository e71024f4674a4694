/*
 * Sorts an age into CHILD (0–13), TEEN (14–17) or ADULT, each with the label logged on submit.
 */
package com.ss.android.ugc.aweme.tv.agegate.ui

import kotlin.ranges.IntRange

enum class AgeRange(val ages: IntRange, val ageRangeLabel: String) {
    CHILD(0..13, "13-"),
    TEEN(14 until 18, "14-17"),
    ADULT(18..Int.MAX_VALUE, "18+");

    companion object {
        /**
         * Any age outside both lower ranges, negatives included, falls through to ADULT.
         */
        fun fromAge(age: Int): AgeRange {
            if (age in CHILD.ages) {
                return CHILD
            }
            if (age in TEEN.ages) {
                return TEEN
            }
            return ADULT
        }
    }
}
