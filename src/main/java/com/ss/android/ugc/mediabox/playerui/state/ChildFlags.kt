/*
 * Holds visible and enabled, both false and settable only inside this class.
 */
package com.ss.android.ugc.mediabox.playerui.state

class ChildFlags {
    var visible: Boolean = false
        private set
    var enabled: Boolean = false
        private set
}
