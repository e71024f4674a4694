package com.ss.android.ugc.aweme.lego

/**
 * The scope a task is limited to. ALL is not restricted to MAIN or SUB.
 */
enum class ProcessScope {
    ALL,
    MAIN, //Main process
    SUB //Sub process
}
