/*
 * Drives a digit-by-digit birthday entry: each call takes one chosen digit and returns the digits
 * allowed next, so only dates from 1900 up to today can be built. getOptions must run first. It
 * builds a year tree with one level per year digit, and two month-day trees whose nodes hold the
 * MMDD value built so far, one full and one capped at today. stepIndex counts chosen digits (0-3
 * year, 4-5 month, 6-7 day): selectNext descends one level and selectPrevious climbs back through
 * each node's pre link.
 */
package com.ss.android.ugc.aweme.tv.agegate.policy

import java.util.Calendar
import java.util.Date

class BirthdayPicker {

    /**
     * -1 before any digit is chosen, then the index of the last chosen digit.
     */
    private var stepIndex = -1
    /**
     * The chosen year node, kept because month-tree nodes do not link back into the year tree.
     */
    private var previousNode: DateTreeNode? = null
    private var monthNode: DateTreeNode? = null
    private var yearNode: DateTreeNode? = null
    private var defaultNode: DateTreeNode? = null
    /**
     * Tree capped at today's month and day, used only for the current year so that no future
     * birthday can be entered.
     */
    private var fallbackNode: DateTreeNode? = null
    private var selectedNode: DateTreeNode? = null

    private val today by lazy {
        // Calendar.MONTH is zero-based, hence the + 1. The triple is computed once, at first use.
        Date(System.currentTimeMillis()).let { date ->
            val cal = Calendar.getInstance().apply { time = date }
            Triple(
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DATE)
            )
        }
    }

    // Builds the trees and returns the options for the first year digit
    fun getOptions(): List<Int> {
        val (todayYear, todayMonth, todayDay) = today

        // Build the year, month and day trees
        yearNode = buildYears(todayYear)
        defaultNode = buildCenturyTree()
        fallbackNode = buildAgeTree(todayMonth, todayDay)

        selectedNode = yearNode
        stepIndex = -1

        return yearNode?.children?.map { it.num } ?: DateConstants.DIGITS
    }

    // Select next numeric option for the active step
    fun selectNext(value: Int): List<Int> {
        stepIndex += 1

        return when (stepIndex) {
            3 -> { // Last year digit, then the month options
                selectedNode = selectedNode?.children?.find { it.num == value }
                    ?: return DateConstants.DIGITS

                monthNode = if (selectedNode?.realNum == today.first) {
                    fallbackNode
                } else {
                    defaultNode
                }
                collectValues(monthNode)
            }
            4 -> { // First month digit
                previousNode = selectedNode
                selectedNode = monthNode?.children?.find { it.num == value }
                    ?: return DateConstants.DIGITS

                collectValues(selectedNode)
            }
            7 -> { // Last digit of day
                selectedNode = selectedNode?.children?.find { it.num == value }
                // An empty list signals that all eight digits are in; selectedNode then holds the
                // day's MMDD node.
                emptyList()
            }
            else -> { // Remaining year, month and day digits
                selectedNode = selectedNode?.children?.find { it.num == value }
                if (selectedNode == null) return DateConstants.DIGITS

                // Handle day 29 special case for February in non-leap years
                if (stepIndex == 6) {
                    val year = previousNode?.realNum ?: return DateConstants.DIGITS
                    // A day-tens node such as 220 gives month 2.
                    val month = selectedNode?.realNum?.div(100) ?: return DateConstants.DIGITS
                    // value 2 is the day tens digit; dropping unit 9 removes 29 in a
                    // non-leap February, leaving 20-28.
                    if (!isLeapYear(year) && month == 2 && value == 2) {
                        collectValues(selectedNode).filter { it != 9 }
                    } else {
                        collectValues(selectedNode)
                    }
                } else {
                    collectValues(selectedNode)
                }
            }
        }
    }

    // Move back one level in the picker tree
    fun selectPrevious(): List<Int> {
        // The when tests stepIndex before the decrement, which is the step being undone, and
        // returns the options for choosing that step again.
        return when (stepIndex--) {
            4 -> { // Back from the first month digit
                // Here pre would lead to the month tree's root, so the stored year node is
                // restored instead.
                selectedNode = previousNode ?: return DateConstants.DIGITS
                collectValues(monthNode)
            }
            7 -> { // Back from day's last digit
                val current = selectedNode
                val previous = current?.pre ?: return DateConstants.DIGITS
                val year = previousNode?.realNum ?: return DateConstants.DIGITS
                val month = previous.realNum / 100

                // Adjust for February in non-leap years
                if (!isLeapYear(year) && month == 2 && previous.num == 2) {
                    selectedNode = previous
                    collectValues(previous).filter { it != 9 }
                } else {
                    selectedNode = previous
                    collectValues(selectedNode)
                }
            }
            else -> { // Back one level
                val current = selectedNode ?: return DateConstants.DIGITS
                // The parent's children are the options the undone digit came from: undoing the
                // tens digit of 2020 returns the children of node 2000.
                selectedNode = current.pre
                collectValues(selectedNode)
            }
        }
    }

    /**
     * Construction logic
     */
    private fun buildYears(max: Int): DateTreeNode {
        val rootNode = DateTreeNode(-1, -1, -1, null, ArrayList())

        // Build level 0: thousands place digits
        val thousandPlace = max / 1000
        // With a current year of 2024, thousands digits 1 and 2 are offered, and expandYears
        // prunes them to 1900-1999 and 2000-2024.
        if (thousandPlace > 0) {
            for (i in 1..thousandPlace) {
                val node = DateTreeNode(i, i * getPlaceValue(3), 0, rootNode, null)
                rootNode.children?.add(node)

                expandYears(node, 4, 1, max)
            }
        }

        return rootNode
    }

    private fun buildCenturyTree(): DateTreeNode {
        val rootNode = DateTreeNode(-1, -1, -1, null, ArrayList())

        // Months 01-09
        val firstNode = DateTreeNode(0, 0, 0, rootNode, null)
        rootNode.children?.add(firstNode)
        // Level 1 places months in the hundreds: under digit 0, the values 100-900 fit within
        // 100..1200, which gives months 1-9.
        expandDays(firstNode, 4, 1, 100, 1200, 0)

        // Months 10-12
        val secondNode = DateTreeNode(1, 1000, 0, rootNode, null)
        rootNode.children?.add(secondNode)
        // Here only 1000, 1100 and 1200 stay within 1200, which gives months 10-12.
        expandDays(secondNode, 4, 1, 100, 1200, 0)

        return rootNode
    }

    private fun buildAgeTree(month: Int, day: Int): DateTreeNode {
        val rootNode = DateTreeNode(-1, -1, -1, null, ArrayList())

        val firstNode = DateTreeNode(0, 0, 0, rootNode, null)
        rootNode.children?.add(firstNode)
        // On May 15, for example, max is 500 and del is 15, so months 1-5 are built and May stops
        // at 515. Months 10-12 only exist from October on.
        expandDays(firstNode, 4, 1, 100, month * 100, day)

        if (month >= 10) {
            val secondNode = DateTreeNode(1, 1000, 0, rootNode, null)
            rootNode.children?.add(secondNode)
            expandDays(secondNode, 4, 1, 100, month * 100, day)
        }

        return rootNode
    }

    /**
     * Iteration
     */
    private fun expandYears(
        cur: DateTreeNode,
        targetLevel: Int,
        level: Int,
        max: Int
    ) {
        if (level >= targetLevel) return

        // Build child nodes (each possible digit 0-9)
        for (i in 0..9) {
            val startDate = cur.realNum
            // PLACE_VALUES[3 - level] is 100, 10, then 1 for levels 1-3.
            val currentDate = startDate + i * getPlaceValue(3 - level)

            // Only build if within valid date range
            if (currentDate in 1900..max) {
                if (cur.children == null) {
                    cur.children = ArrayList()
                }

                val node = DateTreeNode(i, currentDate, level, cur, null)
                cur.children?.add(node)
                expandYears(node, targetLevel, level + 1, max)
            }
        }
    }

    private fun expandDays(
        cur: DateTreeNode,
        targetLevel: Int,
        level: Int,
        min: Int,
        max: Int,
        del: Int // Day of the limit month, added to the limit
    ) {
        // Stop after the last day digit
        if (level >= 4) return

        val startDate: Int
        val endDate: Int

        // Calculate date range for this level
        if (level > 1) {
            // Day tens start at MM00 so that tens digit 0 stays; day units start at MM01 so that
            // day 00 is skipped.
            startDate = if (level == 2) {
                cur.realNum
            } else {
                (cur.realNum / 100) * 100 + 1
            }

            val days = getDaysInMonth(cur.realNum / 100)
            // Only the age tree's limit month ends at today's day. Other months end at their
            // length, for example 131 for January, and February always ends at 229.
            endDate = if (del != 0 && max / 100 == cur.realNum / 100) {
                max + del
            } else {
                cur.realNum / 100 * 100 + days
            }
        } else {
            startDate = min
            endDate = max
        }

        // Build child nodes
        for (i in 0..9) {
            val startDate1 = cur.realNum
            val currentDate = startDate1 + i * getPlaceValue(3 - level)

            // Only build if within valid date range
            if (currentDate in startDate..endDate) {
                if (cur.children == null) {
                    cur.children = ArrayList()
                }

                val node = DateTreeNode(i, currentDate, level, cur, null)
                cur.children?.add(node)
                expandDays(node, targetLevel, level + 1, min, max, del)
            }
        }
    }

    private fun collectValues(node: DateTreeNode?): List<Int> {
        return node?.children?.map { it.num } ?: DateConstants.DIGITS
    }

    private fun getDaysInMonth(month: Int): Int {
        return when {
            month == 2 -> 29  // February (assuming year may be leap year)
            DateConstants.LONG_MONTHS.contains(month) -> 31  // 31-day months
            else -> 30  // 30-day months
        }
    }

    private fun getPlaceValue(n: Int) = DateConstants.PLACE_VALUES[n]

    private fun isLeapYear(year: Int): Boolean {
        // 2024 and 2000 are leap years; 1900 is not.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)
    }
}
