/*
 * Builds newline-separated diagnostic strings: the class names of up to ten ActivityStack entries,
 * and the current thread's frames whose class name starts with one of the given prefixes.
 */
package com.ss.android.ugc.aweme.utils

import kotlin.math.min

object StackTraceUtils {
    @JvmStatic
    val ActivityStackNames: String
        get() {
            val stringBuilder = StringBuilder()
            val activityStack = ActivityStack.getActivityStack()
            // Caps the output at ten entries, so 3 activities yield 3 lines and 15 yield 10.
            val size = min(activityStack.size, 10)
            for (i in 0 until size) {
                if (i > 0) {
                    stringBuilder.append("\n")
                }
                stringBuilder.append(activityStack[i].javaClass.canonicalName)
            }
            return stringBuilder.toString()
        }

    @JvmStatic
    fun filterStackTrace(filteredPackages: Array<String>): String {
        val stringBuilder = StringBuilder()
        for (stackTraceElement in Thread.currentThread().stackTrace) {
            for (filteredPackage in filteredPackages) {
                if (stackTraceElement.className.startsWith(filteredPackage)) {
                    // The separator goes before every matched frame except the first, because the
                    // builder stays blank until a frame is appended.
                    if (stringBuilder.isNotBlank()) {
                        stringBuilder.append("\n")
                    }
                    stringBuilder.append(stackTraceElement.className).append("(")
                    stringBuilder.append(stackTraceElement.methodName).append(":")
                    stringBuilder.append(stackTraceElement.lineNumber).append(")")
                    // Breaking here stops a frame that matches several prefixes from being
                    // appended twice.
                    break
                }
            }
        }
        return stringBuilder.toString()
    }
}
