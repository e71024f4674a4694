package com.bytedance.pumbaa.common.business.lifecycle

import android.app.Activity
import androidx.lifecycle.Lifecycle

/**
 * One lifecycle step of one activity. Equal records (same activity, same event) are the same step
 * reported twice.
 */
class ProcessRecord(activity: Activity, val event: Lifecycle.Event) {
    val activityName: String = activity.javaClass.name
    private val activityHash: Int = activity.hashCode()

    override fun equals(other: Any?): Boolean =
        other is ProcessRecord && other.activityHash == activityHash && other.event == event &&
            other.activityName == activityName

    override fun hashCode(): Int = activityHash * 31 + event.hashCode()

    override fun toString(): String = "$activityName@$event"
}
