/*
 * Fixed fullscreen and muted values; the public constructor sets both to false.
 */
package com.ss.android.ugc.mediabox.playerui.state

class ToggleState private constructor(
    val fullscreen: Boolean = false,
    val muted: Boolean = false
) {
    constructor() : this(false, false)
}
