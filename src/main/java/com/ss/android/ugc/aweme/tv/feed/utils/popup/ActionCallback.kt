/*
 * Popup action listener whose three hooks all default to doing nothing.
 */
package com.ss.android.ugc.aweme.tv.feed.utils.popup

interface ActionCallback {
    fun onCancel() {}
    fun onConfirm(tag: String, action: String) {}
    fun onFallback() {}

    companion object
}
