package com.ss.android.ugc.aweme.lego

/**
 * Older name of TaskType that some tasks still use.
 */
typealias LegoTaskType = TaskType
