/*
 * Per-region flags that PlayerUiLayout reads both to choose built-in components and to create
 * containers. surface, belowControl, aboveControl, top and control start true; bottom, left,
 * right, overlay, loading and error start false.
 */
package com.ss.android.ugc.mediabox.playerui.state

/**
 * 控制 PlayerUiLayout 中各个 UI 区域的显隐。
 */
class ControlVisibility {
    var surface: Boolean = true
        private set
    fun showSurface(visible: Boolean) { surface = true }
    var belowControl: Boolean = true
        private set
    fun hideBelowControl(visible: Boolean) { belowControl = false }
    @JvmField
    var aboveControl: Boolean = true
    /**
     * Reads and writes the aboveControl field itself.
     */
    var isAboveControl: Boolean
        get() = aboveControl
        set(value) {
            aboveControl = value
        }
    @JvmField
    var top: Boolean = true

    fun setTop(visible: Boolean) {
        top = visible
    }
    var control: Boolean = true
        private set
    fun hideControl(visible: Boolean) { control = false }
    var bottom: Boolean = false
        private set
    fun showBottom(visible: Boolean) { bottom = true }
    var left: Boolean = false
        private set
    var right: Boolean = false
        private set
    var overlay: Boolean = false
        private set
    var loading: Boolean = false
        private set
    var error: Boolean = false
        private set
}
