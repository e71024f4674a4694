/*
 * Describes one tab: its label, analytics name, bottom flag, optional fragment and callback, and a
 * fresh view id for each instance.
 */
package com.ss.android.ugc.aweme.tv.profile.fragment.tabshell

import android.view.View
import androidx.fragment.app.Fragment

data class TabData(
    val text: String,
    val analyticsTabName: String,
    val isBottom: Boolean = false,
    val contentFragment: Fragment?,
    val onMenuItemInvokedCallback: (() -> Unit)? = null
) {
    private var viewId = View.generateViewId()
}
