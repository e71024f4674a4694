/*
 * Maps a language change outcome to the "1" or "0" strings sent in refresh events.
 */
package com.ss.android.ugc.aweme.tv.settings.pannel.c

enum class ChangeResult(val value: String) {
    SUCCESS("1"),
    FAILURE("0")
}
