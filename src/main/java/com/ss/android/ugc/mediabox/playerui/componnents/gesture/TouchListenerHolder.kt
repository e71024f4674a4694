/*
 * Holds the one TouchListenerList that GestureController looks up on the session.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.gesture

/**
 * 触摸监听Holder
 */
class TouchListenerHolder : TouchListenerProvider {
    val listenerList = TouchListenerList()
}
