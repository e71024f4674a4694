/*
 * Turns an epoch-millisecond timestamp into display text, either as a relative count for recent
 * times or as a calendar pattern for older ones. `format` hands the timestamp to `formatRelative`,
 * which tests elapsed-time windows from smallest to largest, so the order of its `when` branches
 * decides which output wins. Each pattern formatter is built by a small supplier object and held
 * in a companion `lazy`, so a `BDDateFormat` is created on its first read and then reused. All
 * state lives in the companion, and the class itself has no members.
 */
package com.ss.android.ugc.aweme.tv.utils

import com.bytedance.bddatefmt.BDDateFormat
import com.bytedance.bddatefmt.a_2
import java.util.Calendar

class DateFormats {
    companion object {

        /**
         * Each read goes through the `lazy`, so the first call builds the formatter and every
         * later call returns that same instance.
         */
        private val monthDayFormat: BDDateFormat
            get() = MONTH_DAY.value

        private val shortDateFormat: BDDateFormat
            get() = SHORT_DATE.value

        private val dayOfYearFormat: BDDateFormat
            get() = DAY_OF_YEAR.value

        /**
         * Example with now minus 90 minutes (5,400,000 ms): this is at least a minute and at least
         * an hour but under a day, so `hoursSince` gives 5,400,000 / 3,600,000 = 1, and 1 is
         * passed with `a_2.HOUR`.
         */
        private fun formatRelative(timestamp: Long): String {
            return when {
                // A timestamp in the future gives a negative difference, which is below every
                // window, so it always lands in this first branch.
                timestamp.isWithinMinute() -> dayOfYearFormat.a(timestamp)
                timestamp.isWithinHour() -> BDDateFormat.a(timestamp.minutesSince(), a_2.MINUTE)
                timestamp.isWithinDay() -> BDDateFormat.a(timestamp.hoursSince(), a_2.HOUR)
                timestamp.isWithinWeek() -> BDDateFormat.a(timestamp.daysSince(), a_2.DAY)
                // This catches differences from exactly 7 days up to just under 8 days, because
                // `daysSince` truncates, and shows them as one week.
                timestamp.daysSince() == 7 -> BDDateFormat.a(1, a_2.WEEK)
                // Anything 8 or more days old is split by calendar year, so the result can depend
                // on the device's default time zone.
                timestamp.isSameYear() -> monthDayFormat.a(timestamp)
                else -> shortDateFormat.a(timestamp)
            }
        }

        /**
         * This is the only public entry point, and it simply delegates, so every call reads the
         * current clock.
         */
        fun format(timestamp: Long): String {
            return formatRelative(timestamp)
        }

        // Whole units elapsed since the timestamp, capped at Int.MAX_VALUE
        private fun unitsSince(timestamp: Long, unitMillis: Long): Int {
            // Integer division truncates toward zero, so 119,999 ms at a minute unit gives 1, and
            // a future timestamp gives zero or a negative count.
            val units = (System.currentTimeMillis() - timestamp) / unitMillis
            // Only the upper bound is clamped, and negative results pass through to `toInt`
            // unchanged.
            if (units > Int.MAX_VALUE) {
                return Int.MAX_VALUE
            }
            return units.toInt()
        }

        /**
         * The window test and this count read the clock separately, so the two can see instants a
         * few milliseconds apart.
         */
        private fun Long.minutesSince(): Int {
            return unitsSince(this, 60000L)
        }

        private fun Long.hoursSince(): Int {
            return unitsSince(this, 3600000L)
        }

        private fun Long.daysSince(): Int {
            return unitsSince(this, 86400000L)
        }

        private fun Long.isWithinMinute(): Boolean {
            // 1000 * 60 is 60,000 ms, computed as an Int and widened to Long against the Long
            // difference.
            return (System.currentTimeMillis() - this) < (1000 * 60)
        }

        private fun Long.isWithinHour(): Boolean {
            return (System.currentTimeMillis() - this) < (1000 * 60 * 60)
        }

        private fun Long.isWithinDay(): Boolean {
            // The Int product is 86,400,000, which is still within Int range.
            return (System.currentTimeMillis() - this) < (1000 * 60 * 60 * 24)
        }

        private fun Long.isWithinWeek(): Boolean {
            // The `1000L` start makes the whole 604,800,000 ms week product Long arithmetic.
            return (System.currentTimeMillis() - this) < (1000L * 60 * 60 * 24 * 7)
        }

        /**
         * This compares only the YEAR fields of two default-zone calendars, so 31 December against
         * 1 January counts as different years even if they are hours apart.
         */
        private fun Long.isSameYear(): Boolean {
            val now = Calendar.getInstance()
            val then = Calendar.getInstance()
            then.timeInMillis = this
            return then[Calendar.YEAR] == now[Calendar.YEAR]
        }

        /**
         * Each supplier only wraps the construction of one `BDDateFormat` from a fixed pattern
         * string, and the companion's `lazy` declarations below decide when construction happens.
         */
        private object ShortTimeSupplier {
            fun createFormat(): BDDateFormat {
                return BDDateFormat("lt")
            }
        }

        private object WeekdaySupplier {
            fun createFormat(): BDDateFormat {
                return BDDateFormat("dddd")
            }
        }

        private object WeekdayTimeSupplier {
            fun createFormat(): BDDateFormat {
                return BDDateFormat("dddd lt")
            }
        }

        private object MonthDaySupplier {
            fun createFormat(): BDDateFormat {
                return BDDateFormat("MM-DD")
            }
        }

        private object ShortDateSupplier {
            fun createFormat(): BDDateFormat {
                return BDDateFormat("l")
            }
        }

        private object LongDateTimeSupplier {
            fun createFormat(): BDDateFormat {
                return BDDateFormat("LL lt")
            }
        }
        private object LongYearDateTimeSupplier {

            fun createFormat(): BDDateFormat {
                return BDDateFormat("LL-Y, LT")
            }
        }

        private object LongYearDateTimeCompactSupplier {

            fun createFormat(): BDDateFormat {
                return BDDateFormat("LL-Y lt")
            }
        }

        private object LongYearDateTimeLowerSupplier {
            fun createFormat(): BDDateFormat {
                return BDDateFormat("LL-Y, lt")
            }
        }

        private object MediumDateSupplier {
            fun createFormat(): BDDateFormat {
                return BDDateFormat("lll")
            }
        }

        private object MediumYearDateSupplier {
            fun createFormat(): BDDateFormat {
                return BDDateFormat("lll-Y")
            }
        }

        private object ShortYearDateSupplier {
            fun createFormat(): BDDateFormat {
                return BDDateFormat("l-Y")
            }
        }

        private object LongDateSupplier {
            fun createFormat(): BDDateFormat {
                return BDDateFormat("LL")
            }
        }

        private object LongYearDateSupplier {
            fun createFormat(): BDDateFormat {
                return BDDateFormat("LL-Y")
            }
        }

        private object TodaySupplier {
            fun createFormat(): BDDateFormat {
                return BDDateFormat("tdy")
            }
        }

        private object YesterdaySupplier {
            fun createFormat(): BDDateFormat {
                return BDDateFormat("ytd")
            }
        }

        private object DayOfYearSupplier {
            fun createFormat(): BDDateFormat {
                return BDDateFormat("jn")
            }
        }

        private object TodayTimeSupplier {
            fun createFormat(): BDDateFormat {
                return BDDateFormat("tdy LT")
            }
        }

        private object YesterdayTimeSupplier {
            fun createFormat(): BDDateFormat {
                return BDDateFormat("ytd lt")
            }
        }

        private object TodayShortTimeSupplier {
            fun createFormat(): BDDateFormat {
                return BDDateFormat("tdy lt")
            }
        }

        /**
         * Kotlin's default `lazy` is synchronized, so concurrent first reads from several threads
         * still build a single formatter per constant.
         */
        private val SHORT_TIME = lazy { ShortTimeSupplier.createFormat() }
        private val WEEKDAY = lazy { WeekdaySupplier.createFormat() }
        private val WEEKDAY_TIME = lazy { WeekdayTimeSupplier.createFormat() }
        private val MONTH_DAY = lazy { MonthDaySupplier.createFormat() }
        private val SHORT_DATE = lazy { ShortDateSupplier.createFormat() }
        private val LONG_DATE_TIME = lazy { LongDateTimeSupplier.createFormat() }
        private val LONG_YEAR_DATE_TIME =
            lazy { LongYearDateTimeSupplier.createFormat() }

        private val LONG_YEAR_DATE_TIME_COMPACT =
            lazy { LongYearDateTimeCompactSupplier.createFormat() }

        private val LONG_YEAR_DATE_TIME_LOWER =
            lazy { LongYearDateTimeLowerSupplier.createFormat() }

        private val MEDIUM_DATE =
            lazy { MediumDateSupplier.createFormat() }
        private val MEDIUM_YEAR_DATE =
            lazy { MediumYearDateSupplier.createFormat() }
        private val SHORT_YEAR_DATE =
            lazy { ShortYearDateSupplier.createFormat() }
        private val LONG_DATE =
            lazy { LongDateSupplier.createFormat() }
        private val LONG_YEAR_DATE =
            lazy { LongYearDateSupplier.createFormat() }

        private val TODAY =
            lazy { TodaySupplier.createFormat() }

        private val YESTERDAY = lazy { YesterdaySupplier.createFormat() }
        private val DAY_OF_YEAR = lazy { DayOfYearSupplier.createFormat() }
        private val YESTERDAY_TIME = lazy { YesterdayTimeSupplier.createFormat() }
        private val TODAY_TIME = lazy { TodayTimeSupplier.createFormat() }
        private val TODAY_SHORT_TIME = lazy { TodayShortTimeSupplier.createFormat() }

        /**
         * These objects are declared after the other `lazy` fields, but they are only touched when
         * a `lazy` runs, so their position in the companion has no effect on initialization.
         */
        private object TomorrowTimeSupplier {
            fun createFormat(): BDDateFormat {
                return BDDateFormat("tmr LT")
            }
        }

        private object TomorrowShortTimeSupplier {
            fun createFormat(): BDDateFormat {
                return BDDateFormat("tmr lt")
            }
        }

        /**
         * These two constants follow the same build-on-first-read pattern as the fields above.
         */
        private val TOMORROW_TIME = lazy { TomorrowTimeSupplier.createFormat() }
        private val TOMORROW_SHORT_TIME = lazy { TomorrowShortTimeSupplier.createFormat() }
    }
}
