/*
 * Formats second counts as zero-padded clock strings and converts milliseconds to whole seconds.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.helper

class TimeFormatter {
    companion object DEFAULT {
        fun formatMinutesSeconds(seconds: Int): String {
            return "${padTwoDigits(seconds / 60)}:${padTwoDigits(seconds % 60)}"
        }

        fun formatHoursMinutesSeconds(seconds: Int): String {
            // Example: 3725 gives 3725/3600=1, (3725/60)%60=2 and 3725%60=5, so "01:02:05".
            return "${padTwoDigits(seconds / 3600)}:${padTwoDigits((seconds / 60) % 60)}:${padTwoDigits(seconds % 60)}"
        }

        fun toSeconds(millis: Int): Int {
            // Zero or negative millis map to 0; positive values truncate, so 1999 gives 1.
            if (millis <= 0) return 0
            return millis / 1000
        }

        private fun padTwoDigits(value: Int): String {
            return if (value < 10) "0$value" else "$value"
        }
    }
}
