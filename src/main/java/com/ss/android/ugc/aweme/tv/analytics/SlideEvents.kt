/*
 * Pairs each slide direction with its direction label and event name; left shares up's event and
 * right shares down's.
 */
package com.ss.android.ugc.aweme.tv.analytics

object SlideEvents {
    enum class SlideDirection(val direction: String, val event: String) {
        SLIDE_LEFT("slide_left", "homepage_hot_slide_up"),
        SLIDE_RIGHT("slide_right", "homepage_hot_slide_down"),
        SLIDE_UP("slide_up", "homepage_hot_slide_up"),
        SLIDE_DOWN("slide_down", "homepage_hot_slide_down"),
    }
}
