/*
 * Receives a new width and height; both default to zero.
 */
package com.ss.android.ugc.mediabox.playerui.api

/**
 * 大小改变监听器
 */
interface SizeChangeListener {
    fun onSizeChanged(width: Int = 0, height: Int = 0)
}
