/*
 * Ways a video can be entered, each paired with the lowercase text that analytics events send.
 */
package com.ss.android.ugc.aweme.tv.analytics

enum class EnterVideoMethod(val value: String) {
    SLIDE_BACK("slide_back"),
    LIST_AUTO("list_auto"),
    SLIDE_FORWARD("slide_forward"),
    APP_LAUNCH("app_launch"),
    ACTION_BASED_AUTO("action_based_auto"),
    ENTER_FEED("enter_feed"),
    FEED_CACHE_INVALID_NEXT("feed_cache_invalid_next")
}
