package com.ss.android.ugc.aweme.tv.search.v2.ui

/**
 * Which of the keyboard and the results are on screen.
 */
enum class SearchLayout {
    // 结果全屏排列
    FULL_SCREEN_RESULTS,
    // InputAndResults(键盘和结果都可见)
    INPUT_AND_RESULTS,
    // Only Keyboard
    FULL_SCREEN_INPUT
}
