/*
 * Four collect modes: initial, guest, kids and logged in.
 */
package com.ss.android.ugc.aweme.tv.collect

enum class CollectMode {
    COLLECT_MODE_INIT,
    COLLECT_MODE_GUEST,
    COLLECT_MODE_KIDS,
    COLLECT_MODE_LOGGED_IN
}
