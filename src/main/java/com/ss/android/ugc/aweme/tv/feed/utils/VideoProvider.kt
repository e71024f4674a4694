package com.ss.android.ugc.aweme.tv.feed.utils

/**
 * Where a single-aweme view model's video comes from. Only the default source is used by the code
 * (SingleAwemeViewModel starts and stays on it).
 */
enum class VideoProvider {
    DEFAULT,
}
