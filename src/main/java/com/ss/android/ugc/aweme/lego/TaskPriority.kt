package com.ss.android.ugc.aweme.lego

/**
 * Task priority groups
 *
 */
enum class TaskPriority {
    /**
     * Reordering constants changes ordinal() and compareTo results.
     */
    P0,
    NORMAL,
    SPARSE,
    IDLE
}
